/*
 * Keeps the signed-in session as one shared instance and wraps the cloud's per-device actions.
 * Each public call builds a RequestParams, most of them starting from the deviceID, and sends it
 * through the private post to UserRequestManager with this object attached. On success the handler
 * reads the reply's "result" and turns it into a bean, a list, a number or raw text for the
 * callback. Calls that take no deviceID act on the current camera, so setCameraInfo or
 * setController must run before them. Parameter setters go through setParam or setFlightParam into
 * setParams, which swaps cachedDeviceParams for the cloud's answer, and findCamera maps a deviceID
 * back to a known CameraInfo.
 */
package com.fenrofen.sdk;

import android.util.Base64;

import com.fenrofen.sdk.bean.AiModel;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.CanBindDeviceInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.FamilyInfo;
import com.fenrofen.sdk.bean.FamilyMemberToAdd;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.bean.FenrofenFamilyToJoin;
import com.fenrofen.sdk.bean.PrefabricationPointBean;
import com.fenrofen.sdk.bean.RefreshInfo;
import com.fenrofen.sdk.bean.SDCardInfo;
import com.fenrofen.sdk.bean.ServiceOrderInfo;
import com.fenrofen.sdk.bean.ServicePackageInfo;
import com.fenrofen.sdk.bean.ShareUserInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.bean.VoiceMailInfo;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.ICloudAlarmMessageTimeCallback;
import com.fenrofen.sdk.callback.ICloudGetShortVideoCallback;
import com.fenrofen.sdk.callback.ICloudGetVideoCallback;
import com.fenrofen.sdk.callback.ICloudHaveVideoDaysCallback;
import com.fenrofen.sdk.callback.ICloudShortVideoTimeRecordCallback;
import com.fenrofen.sdk.callback.ICloudVideoTimeRecordCallback;
import com.fenrofen.sdk.callback.IDeviceAlarmMessageTimeCallback;
import com.fenrofen.sdk.callback.IDeviceAlarmMessageTimeCallbackNew;
import com.fenrofen.sdk.callback.IDeviceAlarmMessagesCallback;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IGetPresetListListCallback;
import com.fenrofen.sdk.callback.IGetRefreshInfoCallback;
import com.fenrofen.sdk.callback.IProgressCallback;
import com.fenrofen.sdk.callback.IPtzPropertyCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.ISDCardInfoCallback;
import com.fenrofen.sdk.callback.ISearchUserCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The signed-in user: the session, the device the screens work on and the device-level cloud
 * calls. Replies arrive on the main thread.
 */
public class FenrofenUser {
    /**
     * The one shared instance, built when the class loads; every getInstance call returns it, so
     * the fields below hold process-wide session state.
     */
    private static final FenrofenUser INSTANCE = new FenrofenUser();

    /**
     * Set through setUserInfo; setPreviewUserAccount and updateUserName read it without a null
     * check, so they need a signed-in user.
     */
    private UserInfo userInfo;
    /**
     * The device list that findCamera scans after the current camera.
     */
    private FenrofenDevice fenrofenDevice;
    /**
     * The current camera, which every call without a deviceID parameter targets; setCameraInfo
     * replaces it, and so does setController with a non-null controller.
     */
    private CameraInfo cameraInfo;
    /**
     * Null until a parameter read or write succeeds, and null again after
     * setCachedDeviceParamsNull.
     */
    private DeviceParams cachedDeviceParams;
    private FenrofenDeviceController controller;
    private PrtpDeviceController prtpDeviceController;

    public static FenrofenUser getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public FenrofenDevice getFenrofenDevice() {
        return fenrofenDevice;
    }

    public void setFenrofenDevice(FenrofenDevice fenrofenDevice) {
        this.fenrofenDevice = fenrofenDevice;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    /** The connection to the device the screens work on. */
    public FenrofenDeviceController getController() {
        return controller;
    }

    /** A new connection also makes its camera the current device. */
    public void setController(FenrofenDeviceController controller) {
        this.controller = controller;
        // A null controller clears the connection but keeps the previous current camera.
        if (controller != null) {
            cameraInfo = controller.getCameraInfo();
        }
    }

    /** The hunting-camera controller; one is made when none has been registered. */
    public PrtpDeviceController getPrtpDeviceController() {
        // Created on the first call, then the same object is returned until
        // setPrtpDeviceController replaces it; setting null makes the next call create a new one.
        if (prtpDeviceController == null) prtpDeviceController = new PrtpDeviceController();
        return prtpDeviceController;
    }

    public void setPrtpDeviceController(PrtpDeviceController prtpDeviceController) {
        this.prtpDeviceController = prtpDeviceController;
    }

    /** The parameters last read or written. */
    public DeviceParams getCachedDeviceParams() {
        return cachedDeviceParams;
    }

    public void setCachedDeviceParamsNull() {
        // After this, getCachedDeviceParams answers null until the next successful getDeviceParams
        // or parameter write fills it again.
        cachedDeviceParams = null;
    }

    /** Cancels this user's requests. */
    public void cancelRequest() {
        // post passes this object to the request manager with every request, and the same object
        // is what cancelTag receives here; cancelAllRequest below has no such filter.
        OkGo.getInstance().cancelTag(this);
    }

    public void cancelAllRequest() {
        OkGo.getInstance().cancelAll();
    }

    /**
     * The single path for the requests of this class: success receives the parsed reply, failure a
     * code and a message. Several success lambdas call org.json getters that throw JSONException,
     * which compiles only because UserRequestManager.Success allows that checked exception.
     */
    private void post(String path, RequestParams params, UserRequestManager.Success success, UserRequestManager.Failure failure) {
        UserRequestManager.getInstance().post(path, params, this, success, failure);
    }

    /**
     * Starts the fields of a device call. put returns a RequestParams, so callers chain further
     * fields, e.g. device(id).put("date", day).
     */
    private static RequestParams device(String deviceID) {
        return new RequestParams().put("deviceID", deviceID);
    }

    /**
     * Looks at the current camera first and then at each camera of the device list; answers null
     * when neither holds the ID or no device list is set. deviceID must not be null once either
     * source exists, since equals is called on it.
     */
    private CameraInfo findCamera(String deviceID) {
        if (cameraInfo != null && deviceID.equals(cameraInfo.getDeviceID())) return cameraInfo;
        if (fenrofenDevice != null) {
            for (CameraInfo camera : fenrofenDevice.getAllList()) {
                if (deviceID.equals(camera.getDeviceID())) return camera;
            }
        }
        return null;
    }

    // ---- device parameters

    public void getDeviceParams(IGetDeviceParamsCallback callback) {
        getDeviceParams(cameraInfo, callback);
    }

    public void getDeviceParams(CameraInfo camera, IGetDeviceParamsCallback callback) {
        // Reads the given camera, which need not be the current one, yet still overwrites the
        // shared cache, so getCachedDeviceParams afterwards answers this camera's values.
        post("/ppstrongs/getDeviceParams.action", device(camera.getDeviceID()), data -> {
            // "result" must be a JSON object; the cache is replaced before the callback runs, so
            // the callback already sees the new cache.
            cachedDeviceParams = GsonUtil.fromJson(data.getJsonResult().getJSONObject("result").toString(), DeviceParams.class);
            callback.onSuccess(cachedDeviceParams);
        }, callback::onFailed);
    }

    /** Writes parameters of the current device; the cloud answers all of them, which are cached. */
    private void setParams(JSONObject params, ISetDeviceParamsCallback callback) {
        // Needs a current camera; with cameraInfo null the call throws here, before any request is
        // sent.
        setParams(cameraInfo.getDeviceID(), params, callback);
    }

    private void setParams(String deviceID, JSONObject params, ISetDeviceParamsCallback callback) {
        // The whole object travels as one string field "params". The reply's "result" carries the
        // full parameter set, which replaces the cache before onSuccess, while onSuccess itself
        // carries no values.
        post("/ppstrongs/setDeviceParams.action", device(deviceID).put("params", params.toString()), data -> {
            cachedDeviceParams = GsonUtil.fromJson(data.getJsonResult().getJSONObject("result").toString(), DeviceParams.class);
            callback.onSuccess();
        }, callback::onFailed);
    }

    private void setParam(String key, Object value, ISetDeviceParamsCallback callback) {
        try {
            // Wraps one key in a one-field object, e.g. setMirror(1) sends params
            // {"mirrorEnable":1}. A JSONException while building it goes to onFailed with code -1
            // and the exception's text, and no request is sent.
            setParams(new JSONObject().put(key, value), callback);
        } catch (JSONException e) {
            callback.onFailed(-1, e.toString());
        }
    }

    private void setFlightParam(String key, int value, ISetDeviceParamsCallback callback) {
        try {
            // Nests the value one level down, e.g. setFlightPirDuration(30) sends params
            // {"flightParams":{"pirDuration":30}}; only that one key goes inside flightParams.
            setParam("flightParams", new JSONObject().put(key, value), callback);
        } catch (JSONException e) {
            callback.onFailed(-1, e.toString());
        }
    }

    /**
     * This setter and the flat ones that follow each send one key for the current camera through
     * setParam, with the int passed as given and no range check here.
     */
    public void setMirror(int status, ISetDeviceParamsCallback callback) {
        setParam("mirrorEnable", status, callback);
    }

    public void setWatermarkSwitch(int status, ISetDeviceParamsCallback callback) {
        setParam("logoSwitch", status, callback);
    }

    public void setRemoteAwake(int status, ISetDeviceParamsCallback callback) {
        setParam("remoteAwakeAvailable", status, callback);
    }

    public void setLowThresholdNum(int percent, ISetDeviceParamsCallback callback) {
        setParam("lowThresholdNum", percent, callback);
    }

    public void setWorkMode(int mode, ISetDeviceParamsCallback callback) {
        setParam("workMode", mode, callback);
    }

    public void setSleepMode(int mode, ISetDeviceParamsCallback callback) {
        setParam("sleepMode", mode, callback);
    }

    public void setAOVWorkMode(int mode, ISetDeviceParamsCallback callback) {
        setParam("aovWorkMode", mode, callback);
    }

    public void setAOVRecordDelay(int delay, ISetDeviceParamsCallback callback) {
        setParam("aovRecordDelay", delay, callback);
    }

    public void setAovComplementaryDistance(int distance, ISetDeviceParamsCallback callback) {
        setParam("aovComplementaryDistance", distance, callback);
    }

    public void setAovNightMode(int mode, ISetDeviceParamsCallback callback) {
        setParam("aovNightMode", mode, callback);
    }

    public void setMotionDetSensitivity(int value, ISetDeviceParamsCallback callback) {
        setParam("motionDetSensitivity", value, callback);
    }

    public void setHumanDetEnable(int value, ISetDeviceParamsCallback callback) {
        setParam("humanDetEnable", value, callback);
    }

    public void setHumanDetDayEnable(int value, ISetDeviceParamsCallback callback) {
        setParam("humanDetDayEnable", value, callback);
    }

    public void setHumanDetNightEnable(int value, ISetDeviceParamsCallback callback) {
        setParam("humanDetNightEnable", value, callback);
    }

    public void setAlarmFrequency(int value, ISetDeviceParamsCallback callback) {
        setParam("alarmFrequency", value, callback);
    }

    public void setPirDetLevel(int value, ISetDeviceParamsCallback callback) {
        setParam("pirDetLevel", value, callback);
    }

    public void setPirDetSensitivity(int value, ISetDeviceParamsCallback callback) {
        setParam("pirDetSensitivity", value, callback);
    }

    public void setPirAutoSensitivity(int value, ISetDeviceParamsCallback callback) {
        setParam("pirAutoSensitivity", value, callback);
    }

    public void setDoublePirStatus(int value, ISetDeviceParamsCallback callback) {
        setParam("doublePirStatus", value, callback);
    }

    public void setSdRecordEnable(int value, ISetDeviceParamsCallback callback) {
        setParam("sdRecordEnable", value, callback);
    }

    public void setLinkLightingEnable(int enable, ISetDeviceParamsCallback callback) {
        // The linkage switches go under flightParams, unlike the flat keys around them.
        setFlightParam("linkLightingEnable", enable, callback);
    }

    public void setLinkSirenEnable(int enable, ISetDeviceParamsCallback callback) {
        setFlightParam("linkSirenEnable", enable, callback);
    }

    /** 1 shows the picture's clock in 12-hour form. */
    public void setTimeFormat(int value, ISetDeviceParamsCallback callback) {
        setParam("timeFormat", value, callback);
    }

    public void setMechanicalBellEnable(int enable, ISetDeviceParamsCallback callback) {
        setParam("mechanicalBellEnable", enable, callback);
    }

    public void setLedEnable(int enable, ISetDeviceParamsCallback callback) {
        setParam("ledEnable", enable, callback);
    }

    public void setRemoveProtectEnable(int enable, ISetDeviceParamsCallback callback) {
        setParam("removeProtectEnable", enable, callback);
    }

    public void setHumanTrackEnable(int enable, ISetDeviceParamsCallback callback) {
        setParam("humanTrackEnable", enable, callback);
    }

    public void setHumanFrameEnable(int enable, ISetDeviceParamsCallback callback) {
        setParam("humanFrameEnable", enable, callback);
    }

    public void setH265Enable(int enable, ISetDeviceParamsCallback callback) {
        setParam("h265Enable", enable, callback);
    }

    public void setAntiJamming(int enable, ISetDeviceParamsCallback callback) {
        setParam("antiJamming", enable, callback);
    }

    /** The newest firmware version of the device's series. */
    public void getLatestFirmware(String deviceID, IStringResultCallback callback) {
        // getString needs "result" to be present; the callback gets that text as it is.
        post("/ppstrongs/getLatestFirmware.action", device(deviceID), data -> callback.onSuccess(data.getJsonResult().getString("result")),
                callback::onError);
    }

    public void setAllAlarmsEnable(int enable, ISetDeviceParamsCallback callback) {
        setParam("allAlarmsEnable", enable, callback);
    }

    /** Alarm push of the current device to this account: closePush 0 pushes, 1 does not. */
    public void setClosePush(int closePush, ISetDeviceParamsCallback callback) {
        // closePush travels as a decimal string to its own action rather than to setDeviceParams,
        // so the parameter cache stays as it was.
        post("/ppstrongs/setClosePush.action", device(cameraInfo.getDeviceID()).put("closePush", String.valueOf(closePush)), data -> {
            // The local CameraInfo takes the new value only after the cloud accepted it, so a
            // failure leaves the old value in place.
            cameraInfo.setClosePush(closePush);
            callback.onSuccess();
        }, callback::onFailed);
    }

    public void rebootDevice(String deviceID, IResultCallback callback) {
        post("/ppstrongs/rebootDevice.action", device(deviceID), data -> callback.onSuccess(), callback::onError);
    }

    /** Removes the device from the account: an own device with its cloud data, a shared one from the share. */
    public void deleteDevice(String deviceID, IResultCallback callback) {
        // The same action serves own and shared devices; the callback only learns whether the
        // cloud accepted it.
        post("/ppstrongs/deleteDevice.action", device(deviceID), data -> callback.onSuccess(), callback::onError);
    }

    public void setDayNightMode(int value, ISetDeviceParamsCallback callback) {
        setParam("dayNightMode", value, callback);
    }

    public void setFullColorMode(int value, ISetDeviceParamsCallback callback) {
        setParam("fullColorMode", value, callback);
    }

    public void setNoGlitter(int value, ISetDeviceParamsCallback callback) {
        setParam("noGlitter", value, callback);
    }

    public void setFrameRate(int value, ISetDeviceParamsCallback callback) {
        setParam("frameRate", value, callback);
    }

    public void setFullTimeFrameRate(int value, ISetDeviceParamsCallback callback) {
        setParam("fullTimeFrameRate", value, callback);
    }

    public void setPetDogAlarm(int value, ISetDeviceParamsCallback callback) {
        setParam("petDogAlarm", value, callback);
    }

    public void setSoundLightEnable(int value, ISetDeviceParamsCallback callback) {
        setParam("soundLightEnable", value, callback);
    }

    public void setBatteryLock(int value, ISetDeviceParamsCallback callback) {
        setParam("batteryLock", value, callback);
    }

    public void setMotionDetEnable(int value, ISetDeviceParamsCallback callback) {
        setParam("motionDetEnable", value, callback);
    }

    public void setPirDetEnable(int value, ISetDeviceParamsCallback callback) {
        setParam("pirDetEnable", value, callback);
    }

    public void setSoundDetEnable(int value, ISetDeviceParamsCallback callback) {
        setParam("soundDetEnable", value, callback);
    }

    public void setCryDetEnable(int value, ISetDeviceParamsCallback callback) {
        setParam("cryDetEnable", value, callback);
    }

    public void setSmartDetEnable(int value, ISetDeviceParamsCallback callback) {
        setParam("smartDetEnable", value, callback);
    }

    public void setSmartDetFrameEnable(int value, ISetDeviceParamsCallback callback) {
        setParam("smartDetFrameEnable", value, callback);
    }

    public void setSmartDetSensitivity(int value, ISetDeviceParamsCallback callback) {
        setParam("smartDetSensitivity", value, callback);
    }

    /** Switches smart detection of one kind of object; the model names its parameter. */
    public void setSmartDetModelEnable(AiModel model, int value, ISetDeviceParamsCallback callback) {
        // The model's stringType becomes the parameter key, so the set of keys follows AiModel
        // rather than this class.
        setParam(model.stringType, value, callback);
    }

    /** Periods "HH:mm-HH:mm" joined by ",", when smart detection works; empty: all day. */
    public void setSmartDetDeploymentTime(String periods, ISetDeviceParamsCallback callback) {
        // Sent as one string value, e.g. "08:00-12:00,14:00-18:00"; the format is not checked
        // here.
        setParam("smartDetDeploymentTime", periods, callback);
    }

    /** Periods "HH:mm-HH:mm" joined by ",", when alarms are raised; empty: always. */
    public void setAlarmPlan(String periods, ISetDeviceParamsCallback callback) {
        setParam("alarmPlan", periods, callback);
    }

    /** Periods "HH:mm-HH:mm" joined by ",", when the device sleeps. */
    public void setSleepPlan(String periods, ISetDeviceParamsCallback callback) {
        setParam("sleepPlan", periods, callback);
    }

    /** The detection areas: a JSON array of {"type":1,"points":[x1,y1,x2,y2,...]} in percent of the picture. */
    public void setPolygonRoi(String polygons, ISetDeviceParamsCallback callback) {
        // The array arrives already as text and is stored as a string value, not as a nested JSON
        // array.
        setParam("polygonRoi", polygons, callback);
    }

    public void setFlightPirDuration(int seconds, ISetDeviceParamsCallback callback) {
        setFlightParam("pirDuration", seconds, callback);
    }

    public void setFlightLightStatus(int status, ISetDeviceParamsCallback callback) {
        setFlightParam("lightStatus", status, callback);
    }

    public void setFlightSirenEnable(int enable, ISetDeviceParamsCallback callback) {
        setFlightParam("sirenEnable", enable, callback);
    }

    /** Whether the camera uploads its event videos to the basic cloud service. */
    public void setUploadVideo(CameraInfo camera, int enable, ISetDeviceParamsCallback callback) {
        try {
            // Uses the deviceID form of setParams, so it works on the given camera without a
            // current one, but it still replaces the shared cache.
            setParams(camera.getDeviceID(), new JSONObject().put("uploadVideo", enable), callback);
        } catch (JSONException e) {
            callback.onFailed(-1, e.toString());
        }
    }

    public void setMicrophone(int enable, ISetDeviceParamsCallback callback) {
        setParam("microphone", enable, callback);
    }

    public void setSpeaker(int enable, ISetDeviceParamsCallback callback) {
        setParam("speaker", enable, callback);
    }

    /** The detection areas of a smart camera, in the form of setPolygonRoi. */
    public void setSmartPolygonRoi(String smartPolygonRoi, ISetDeviceParamsCallback callback) {
        setParam("smartPolygonRoi", smartPolygonRoi, callback);
    }

    public void setPlaybackRecordVideo(int recordType, int duration, ISetDeviceParamsCallback callback) {
        try {
            // Both keys go in one request, e.g. recordType 1 and duration 60 send
            // {"sdRecordType":1,"sdRecordDuration":60}.
            setParams(new JSONObject().put("sdRecordType", recordType).put("sdRecordDuration", duration), callback);
        } catch (JSONException e) {
            callback.onFailed(-1, e.toString());
        }
    }

    /** Tells the device which account is watching it. */
    public void setPreviewUserAccount(CameraInfo camera, ISetDeviceParamsCallback callback) {
        try {
            // The account is read from userInfo at call time, so a user must be set.
            JSONObject params = new JSONObject().put("previewUserAccount", userInfo.getUserAccount());
            // Posts to setDeviceParams directly instead of through setParams, so the reply does
            // not replace cachedDeviceParams.
            post("/ppstrongs/setDeviceParams.action", device(camera.getDeviceID()).put("params", params.toString()),
                    data -> callback.onSuccess(), callback::onFailed);
        } catch (JSONException e) {
            callback.onFailed(-1, e.toString());
        }
    }

    public void getRefreshInfo(IGetRefreshInfoCallback callback) {
        // Current camera only; the "result" object is parsed into RefreshInfo.
        post("/ppstrongs/getRefreshInfo.action", device(cameraInfo.getDeviceID()), data -> callback.onSuccess(
                GsonUtil.fromJson(data.getJsonResult().getJSONObject("result").toString(), RefreshInfo.class)), callback::onFailed);
    }

    public void remoteWakeUp(String deviceID, IResultCallback callback) {
        post("/ppstrongs/remoteWakeUp.action", device(deviceID), data -> callback.onSuccess(), callback::onError);
    }

    // ---- SD card

    /** Whether the device is reached through the IoT service. */
    public boolean isIothub(CameraInfo camera) {
        // A null camera counts as not IoT; only iotType 3 answers true.
        return camera != null && camera.getIotType() == 3;
    }

    public void getSDCardInfo(ISDCardInfoCallback callback) {
        // Current camera only; "result" must be an object, parsed into SDCardInfo.
        post("/ppstrongs/getSDCardInfo.action", device(cameraInfo.getDeviceID()), data -> callback.onSuccess(
                GsonUtil.fromJson(data.getJsonResult().getJSONObject("result").toString(), SDCardInfo.class)), callback::onFailed);
    }

    /** Formats the current device's SD card; getSDCardInfo then answers the emptied card. */
    public void formatSdCard(IResultCallback callback) {
        post("/ppstrongs/formatSDCard.action", device(cameraInfo.getDeviceID()), data -> callback.onSuccess(), callback::onError);
    }

    /** 0 once the last deletion of SD recordings has finished. */
    public void getSdRecordDeleteState(IProgressCallback callback) {
        // The int is read straight from "result" and handed on as the progress value.
        post("/ppstrongs/getSdRecordDeleteState.action", device(cameraInfo.getDeviceID()),
                data -> callback.onSuccess(data.getJsonResult().getInt("result")), callback::onFailed);
    }

    /** Percent of the SD recording being downloaded. */
    public void getSdRecordDownloadProgress(IProgressCallback callback) {
        post("/ppstrongs/getSdRecordDownloadProgress.action", device(cameraInfo.getDeviceID()),
                data -> callback.onSuccess(data.getJsonResult().getInt("result")), callback::onFailed);
    }

    // ---- PTZ and presets

    public void startPTZControl(String direction) {
        // Both handlers are empty, so the caller gets no answer on success or failure; direction
        // is sent as given.
        post("/ppstrongs/startPTZControl.action", device(cameraInfo.getDeviceID()).put("direction", direction), data -> { }, (code, msg) -> { });
    }

    public void stopPTZControl() {
        // Ends the move started by startPTZControl, again without reporting the outcome.
        post("/ppstrongs/stopPTZControl.action", device(cameraInfo.getDeviceID()), data -> { }, (code, msg) -> { });
    }

    /** The current PTZ position, data point dpId. */
    public void refreshPtzInfo(String dpId, IPtzPropertyCallback callback) {
        // dpId is sent as given, and "result" must be an object, parsed into a PtzDTO.
        post("/ppstrongs/getPtzInfo.action", device(cameraInfo.getDeviceID()).put("dpId", dpId), data -> callback.onSuccess(GsonUtil.fromJson(
                data.getJsonResult().getJSONObject("result").toString(), PrefabricationPointBean.PtzDTO.class)), callback::onError);
    }

    /** Turns to a preset: {"idx": n}. */
    public void setPtzPresetPosition(String preset, IStringResultCallback callback) {
        // The callback gets the reply's raw result text through getResult, not a parsed value.
        post("/ppstrongs/setPtzPresetPosition.action", device(cameraInfo.getDeviceID()).put("preset", preset),
                data -> callback.onSuccess(data.getResult()), callback::onError);
    }

    public void getPresetPointList(String deviceID, int dpId, IGetPresetListListCallback callback) {
        // dpId goes out as a decimal string; the anonymous TypeToken subclass keeps
        // ArrayList<PrefabricationPointBean> as the target type for Gson.
        post("/ppstrongs/getPresetPointList.action", device(deviceID).put("dpId", String.valueOf(dpId)), data -> callback.onSuccess(
                GsonUtil.fromJson(data.getJsonResult().getJSONArray("result").toString(), new TypeToken<ArrayList<PrefabricationPointBean>>() { })),
                callback::onError);
    }

    public void savePresetPointList(String deviceID, String presets, IResultCallback callback) {
        // presets is sent as one string, as given.
        post("/ppstrongs/savePresetPointList.action", device(deviceID).put("presets", presets), data -> callback.onSuccess(), callback::onError);
    }

    public void startPatrol(ISetDeviceParamsCallback callback) {
        // Current camera only; the answer comes without values.
        post("/ppstrongs/startPatrol.action", device(cameraInfo.getDeviceID()), data -> callback.onSuccess(), callback::onFailed);
    }

    /** Turns the linked lens to a point of the other: a LinkageBean's JSON. */
    public void setCameraLinkage(String linkage, IStringResultCallback callback) {
        // linkage is sent as given, and the callback gets the raw result text.
        post("/ppstrongs/setCameraLinkage.action", device(cameraInfo.getDeviceID()).put("linkage", linkage),
                data -> callback.onSuccess(data.getResult()), callback::onError);
    }

    // ---- old cloud: continuous recording

    public void getCloudHaveVideoDaysInMonth(String deviceID, int year, int month, String sid, ICloudHaveVideoDaysCallback callback) {
        // sid joins the device fields before getDays adds the month, so one RequestParams carries
        // deviceID, sid and month.
        getDays("/ppstrongs/getCloudHaveVideoDaysInMonth.action", device(deviceID).put("sid", sid), year, month, callback);
    }

    private void getDays(String path, RequestParams params, int year, int month, ICloudHaveVideoDaysCallback callback) {
        // Month 3 pads to 03, so the request gets the four-digit year followed by 03, and %04d
        // pads a short year with zeros; Locale.US keeps ASCII digits whatever the device locale.
        String yearMonth = String.format(Locale.US, "%04d%02d", year, month);
        // The month is added to the params built by the caller for this one request.
        post(path, params.put("month", yearMonth), data -> {
            JSONArray days = data.getJsonResult().getJSONArray("result");
            ArrayList<Integer> list = new ArrayList<>();
            // Each element must be an int, since getInt throws on anything else; an empty array
            // gives an empty list.
            for (int i = 0; i < days.length(); i++) list.add(days.getInt(i));
            // The label uses a slash, e.g. the year followed by /03, so the callback can tell
            // which month the days belong to.
            callback.onSuccess(String.format(Locale.US, "%04d/%02d", year, month), list);
        }, callback::onError);
    }

    public void getCloudVideoTimeRecordInDay(String deviceID, int year, int month, int day, String sid, ICloudVideoTimeRecordCallback callback) {
        // The camera's awsCloudCompat is passed on to the request manager; when findCamera finds
        // nothing, 0 is passed.
        CameraInfo camera = findCamera(deviceID);
        UserRequestManager.getInstance().getCloudVideoTimeRecordInDay(camera == null ? 0 : camera.getAwsCloudCompat(),
                deviceID, year, month, day, sid, this, callback);
    }

    /** The playlist of the index-th 20-minute part of a day. */
    public void getCloudVideo(String deviceID, int index, int year, int month, int day, String sid, ICloudGetVideoCallback callback) {
        // index goes as a decimal string, and the date comes from UserRequestManager.date, which
        // getCloudShortVideo uses as well.
        post("/ppstrongs/getCloudVideo.action", device(deviceID).put("date", UserRequestManager.date(year, month, day)).put("index", String.valueOf(index)).put("sid", sid), data -> {
            JSONObject json = data.getJsonResult().getJSONObject("result");
            // optString answers an empty string for a missing field, so a reply without m3u8
            // reaches the callback as empty text instead of failing.
            callback.onSuccess(json.optString("m3u8"), json.optString("startTime"), json.optString("endTime"));
        }, callback::onError);
    }

    public void getCloudAlarmMessageTimeForDate(String deviceID, String date, String sid, ICloudAlarmMessageTimeCallback callback) {
        // The times go through UserRequestManager.parseRecords, the same parser the alarm time
        // calls below use.
        post("/ppstrongs/getCloudAlarmMessageTimeForDate.action", device(deviceID).put("date", date).put("sid", sid),
                data -> callback.onSuccess(UserRequestManager.parseRecords(data.getJsonResult().getJSONArray("result"))), callback::onError);
    }

    /** Deletes the recordings between two "yyyyMMddHHmmss" times. */
    public void deleteCloudVideo(String deviceID, String startTime, String endTime, IStringResultCallback callback) {
        // The callback gets the raw result text.
        post("/ppstrongs/deleteCloudVideo.action", device(deviceID).put("startTime", startTime).put("endTime", endTime),
                data -> callback.onSuccess(data.getResult()), callback::onError);
    }

    public void deleteCloudVideoByDay(String deviceID, String day, IStringResultCallback callback) {
        // day travels as the "date" field.
        post("/ppstrongs/deleteCloudVideoByDay.action", device(deviceID).put("date", day),
                data -> callback.onSuccess(data.getResult()), callback::onError);
    }

    // ---- new cloud: event clips

    public void getCloudHaveShortVideoDaysInMonth(String deviceID, int year, int month, ICloudHaveVideoDaysCallback callback) {
        // Same month handling as the continuous-recording call, without sid.
        getDays("/ppstrongs/getCloudHaveShortVideoDaysInMonth.action", device(deviceID), year, month, callback);
    }

    public void getCloudShortVideoTimeRecordInDay(String deviceID, int year, int month, int day, ICloudShortVideoTimeRecordCallback callback) {
        // Handled in UserRequestManager with this object attached, like post.
        UserRequestManager.getInstance().getCloudShortVideoTimeRecordInDay(deviceID, year, month, day, this, callback);
    }

    /** The clips of the index-th 20-minute part of a day. */
    public void getCloudShortVideo(String deviceID, int index, int year, int month, int day, ICloudGetShortVideoCallback callback) {
        post("/ppstrongs/getCloudShortVideo.action", device(deviceID).put("date", UserRequestManager.date(year, month, day)).put("index", String.valueOf(index)), data -> {
            JSONObject json = data.getJsonResult().getJSONObject("result");
            // The "clips" array becomes a VideoInfo list; start and end times fall back to empty
            // strings when absent.
            callback.onSuccess(GsonUtil.fromJson(json.getJSONArray("clips").toString(), new TypeToken<ArrayList<VideoInfo>>() { }),
                    json.optString("startTime"), json.optString("endTime"));
        }, callback::onError);
    }

    public void delAlertEventByDay(String deviceID, String day, IResultCallback callback) {
        post("/ppstrongs/delAlertEventByDay.action", device(deviceID).put("date", day), data -> callback.onSuccess(), callback::onError);
    }

    public void delAlertEventByPart(String deviceID, String startTime, String endTime, IResultCallback callback) {
        post("/ppstrongs/delAlertEventByPart.action", device(deviceID).put("startTime", startTime).put("endTime", endTime),
                data -> callback.onSuccess(), callback::onError);
    }

    public void delAlertEventByIndex(String deviceID, List<String> eventTimes, IResultCallback callback) {
        // The list is turned into JSON array text, e.g. two times become ["t1","t2"]; an empty
        // list sends [].
        post("/ppstrongs/delAlertEventByIndex.action", device(deviceID).put("eventTimes", new JSONArray(eventTimes).toString()),
                data -> callback.onSuccess(), callback::onError);
    }

    // ---- alarm messages

    /** The messages of one event and the device they came from. */
    public void getAlertMsgByEventTime(String deviceID, String eventTime, IDeviceAlarmMessagesCallback callback) {
        post("/ppstrongs/getAlertMsgByEventTime.action", device(deviceID).put("eventTime", eventTime), data -> {
            JSONObject json = data.getJsonResult().getJSONObject("result");
            // "messages" must be an array; the anonymous TypeToken keeps the element type for
            // Gson.
            List<DeviceAlarmMessage> messages = GsonUtil.fromJson(json.getJSONArray("messages").toString(), new TypeToken<List<DeviceAlarmMessage>>() { });
            // Each parsed message gets fromServer set to true before the list is handed on.
            for (DeviceAlarmMessage message : messages) message.setFromServer(true);
            // The device comes from the reply itself, not from findCamera, so it can be a device
            // this session does not list.
            callback.onSuccess(messages, GsonUtil.fromJson(json.getJSONObject("device").toString(), CameraInfo.class));
        }, callback::onError);
    }

    /**
     * One page (from 1) of a day's ("yyyyMMdd") alarm messages, newest first: version 2 reads the
     * event store of the new cloud, 1 the messages from before it.
     */
    public void getAlarmMessagesOfDay(String deviceID, int channel, String date, int version, int page, int pageSize,
                                      IDeviceAlarmMessagesCallback callback) {
        // channel, version, page and pageSize all go out as decimal strings.
        post("/ppstrongs/getAlertMsgListForDate.action", device(deviceID).put("channel", String.valueOf(channel)).put("date", date)
                .put("version", String.valueOf(version)).put("page", String.valueOf(page)).put("pageSize", String.valueOf(pageSize)), data -> {
            List<DeviceAlarmMessage> messages = GsonUtil.fromJson(data.getJsonResult().getJSONArray("result").toString(), new TypeToken<List<DeviceAlarmMessage>>() { });
            for (DeviceAlarmMessage message : messages) message.setFromServer(true);
            // The camera is looked up locally and is null when this session does not know the
            // deviceID.
            callback.onSuccess(messages, findCamera(deviceID));
        }, callback::onError);
    }

    /** The times of a day's alarm messages, "yyyyMMdd". */
    public void getDeviceAlarmMessageTimeForDate(String deviceID, String date, IDeviceAlarmMessageTimeCallback callback) {
        // Same parser as the cloud alarm times above.
        post("/ppstrongs/getDeviceAlarmMessageTimeForDate.action", device(deviceID).put("date", date),
                data -> callback.onSuccess(UserRequestManager.parseRecords(data.getJsonResult().getJSONArray("result"))), callback::onError);
    }

    /** As above from the event store, with the time that store started (0 if never). */
    public void getDeviceAlarmMessageTimeForDate2(String deviceID, String date, IDeviceAlarmMessageTimeCallbackNew callback) {
        post("/ppstrongs/getDeviceAlarmMessageTimeForDate2.action", device(deviceID).put("date", date), data -> {
            JSONObject json = data.getJsonResult().getJSONObject("result");
            // optLong answers 0 when messageTime is missing.
            callback.onSuccess(UserRequestManager.parseRecords(json.getJSONArray("events")), json.optLong("messageTime"));
        }, callback::onError);
    }

    /** The user's word on what the AI found in an alarm message's picture. */
    public void feedbackAiImage(long msgID, String content, IResultCallback callback) {
        // msgID goes as a decimal string; the call names no device.
        post("/ppstrongs/feedbackAiImage.action", new RequestParams().put("msgID", String.valueOf(msgID)).put("content", content),
                data -> callback.onSuccess(), callback::onError);
    }

    /** The series of devices that can be added, a JSON array of {"devTypeID", "name"}. */
    public void getDeviceSeries(IStringResultCallback callback) {
        // The array is passed on as JSON text, not parsed.
        post("/ppstrongs/getDeviceSeries.action", new RequestParams(),
                data -> callback.onSuccess(data.getJsonResult().getJSONArray("result").toString()), callback::onError);
    }

    // ---- voice mails

    /** The device's voice mails, oldest first. */
    public void getVoiceMailList(String deviceID, IBaseModelCallback<List<VoiceMailInfo>> callback) {
        // The anonymous TypeToken keeps List<VoiceMailInfo> as the type for Gson.
        post("/ppstrongs/getVoiceMailList.action", device(deviceID), data -> callback.onSuccess(GsonUtil.fromJson(
                data.getJsonResult().getJSONArray("result").toString(), new TypeToken<List<VoiceMailInfo>>() {
                })), callback::onFailed);
    }

    /** Stores a recording, a WAV file, under its name as one of the device's voice mails. */
    public void uploadVoiceMail(String deviceID, String voiceName, byte[] wav, int duration, IResultCallback callback) {
        // duration goes as a decimal string; the WAV bytes are Base64 encoded with NO_WRAP, so the
        // field holds no line breaks.
        post("/ppstrongs/uploadVoiceMail.action", device(deviceID).put("voiceName", voiceName).put("duration", String.valueOf(duration))
                .put("voice", Base64.encodeToString(wav, Base64.NO_WRAP)), data -> callback.onSuccess(), callback::onError);
    }

    public void deleteVoiceMail(String deviceID, String voiceId, IResultCallback callback) {
        // voiceId is sent as given; the answer carries no values.
        post("/ppstrongs/deleteVoiceMail.action", device(deviceID).put("voiceId", voiceId), data -> callback.onSuccess(), callback::onError);
    }

    // ---- sharing and family

    public void searchUser(String account, String deviceID, ISearchUserCallback callback) {
        // Both the account searched and the device to share travel together; "result" must be an
        // object, parsed into ShareUserInfo.
        post("/ppstrongs/searchUser.action", device(deviceID).put("account", account), data -> callback.onSuccess(
                GsonUtil.fromJson(data.getJsonResult().getJSONObject("result").toString(), ShareUserInfo.class)), callback::onError);
    }

    public void searchContactForAddFamilyMember(String account, String homeId, IBaseModelCallback<FamilyMemberToAdd> callback) {
        // Names no device; "result" must be an object, parsed into FamilyMemberToAdd.
        post("/ppstrongs/searchContactForAddFamilyMember.action", new RequestParams().put("account", account).put("homeId", homeId),
                data -> callback.onSuccess(GsonUtil.fromJson(data.getJsonResult().getJSONObject("result").toString(), FamilyMemberToAdd.class)),
                callback::onFailed);
    }

    public void searchContactForJoinFamily(String account, IBaseModelCallback<FenrofenFamilyToJoin> callback) {
        // Names no device; "result" must be an object, parsed into FenrofenFamilyToJoin.
        post("/ppstrongs/searchContactForJoinFamily.action", new RequestParams().put("account", account),
                data -> callback.onSuccess(GsonUtil.fromJson(data.getJsonResult().getJSONObject("result").toString(), FenrofenFamilyToJoin.class)),
                callback::onFailed);
    }

    /** The family of the account, with its members joined or waiting to join. */
    public void getFamilyInfo(IBaseModelCallback<FamilyInfo> callback) {
        // Sends no fields; the cloud works out the family from the session.
        post("/ppstrongs/getFamilyInfo.action", new RequestParams(),
                data -> callback.onSuccess(GsonUtil.fromJson(data.getJsonResult().getJSONObject("result").toString(), FamilyInfo.class)),
                callback::onFailed);
    }

    /** Invites an account into the account's family; it waits to join. */
    public void addFamilyMember(String homeId, String account, IResultCallback callback) {
        // homeId and account are sent as given; the answer carries no values.
        post("/ppstrongs/addFamilyMember.action", new RequestParams().put("homeId", homeId).put("account", account),
                data -> callback.onSuccess(), callback::onError);
    }

    /** Asks to join the family that the account owns. */
    public void joinFamily(String account, IResultCallback callback) {
        // The account to join travels as the only field.
        post("/ppstrongs/joinFamily.action", new RequestParams().put("account", account), data -> callback.onSuccess(), callback::onError);
    }

    public void shareDevice(String deviceID, String account, IResultCallback callback) {
        // Shares one device with one account; the answer carries no values.
        post("/ppstrongs/shareDevice.action", device(deviceID).put("account", account), data -> callback.onSuccess(), callback::onError);
    }

    /** The accounts the device is shared with. */
    public void getShareUsers(String deviceID, IBaseModelCallback<ArrayList<ShareUserInfo>> callback) {
        // Handled in UserRequestManager with this object attached, like post.
        UserRequestManager.getInstance().getShareUsers(deviceID, this, callback);
    }

    // ---- cloud and AI plans

    /** The account's devices that a plan of the type (0 cloud, 1 AI) can be bought for. */
    public void getCanBindDeviceList(int packageType, IBaseModelCallback<CanBindDeviceInfo> callback) {
        // packageType goes as a decimal string; "result" must be an object.
        post("/ppstrongs/getCanBindDeviceList.action", new RequestParams().put("packageType", String.valueOf(packageType)),
                data -> callback.onSuccess(GsonUtil.fromJson(data.getJsonResult().getJSONObject("result").toString(), CanBindDeviceInfo.class)),
                callback::onFailed);
    }

    /** The plans of the type on sale and their discounts. */
    public void getServicePackageInfo(int packageType, IBaseModelCallback<ServicePackageInfo> callback) {
        // packageType goes as a decimal string; "result" must be an object, parsed into
        // ServicePackageInfo.
        post("/ppstrongs/getServicePackageInfo.action", new RequestParams().put("packageType", String.valueOf(packageType)),
                data -> callback.onSuccess(GsonUtil.fromJson(data.getJsonResult().getJSONObject("result").toString(), ServicePackageInfo.class)),
                callback::onFailed);
    }

    /** The reply's "result" holds the account's coupon, if it has one. */
    public void getCloudCouponInfo(IStringResultCallback callback) {
        // Sends no fields; the callback gets the raw result text.
        post("/ppstrongs/getCloudCouponInfo.action", new RequestParams(), data -> callback.onSuccess(data.getResult()), callback::onError);
    }

    /** Orders a plan for the devices; the reply's "result" holds the order, unpaid until paid through the store. */
    public void purchaseServicePackage(long packageId, List<String> deviceIDs, IStringResultCallback callback) {
        // packageId goes as a decimal string and the IDs are joined with commas, e.g. a and b
        // become "a,b"; an empty list sends an empty string.
        post("/ppstrongs/purchaseServicePackage.action", new RequestParams().put("packageId", String.valueOf(packageId))
                .put("deviceID", String.join(",", deviceIDs)), data -> callback.onSuccess(data.getResult()), callback::onError);
    }

    /** The account's paid services. */
    public void getServiceOrderList(IBaseModelCallback<List<ServiceOrderInfo>> callback) {
        // The anonymous TypeToken keeps List<ServiceOrderInfo> as the type for Gson.
        post("/ppstrongs/getServiceOrderList.action", new RequestParams(), data -> callback.onSuccess(GsonUtil.fromJson(
                data.getJsonResult().getJSONArray("result").toString(), new TypeToken<List<ServiceOrderInfo>>() { })), callback::onFailed);
    }

    /** Binds more devices to a paid service. */
    public void bindServiceDevice(long orderId, List<String> deviceIDs, IResultCallback callback) {
        // Same comma join as purchaseServicePackage; orderId goes as a decimal string.
        post("/ppstrongs/bindServiceDevice.action", new RequestParams().put("orderId", String.valueOf(orderId))
                .put("deviceID", String.join(",", deviceIDs)), data -> callback.onSuccess(), callback::onError);
    }

    /** Redeems an activation code for the device's cloud service. */
    public void activateCloudService(String code, String deviceID, IResultCallback callback) {
        // code is sent as given together with the device.
        post("/ppstrongs/activateCloudService.action", device(deviceID).put("code", code), data -> callback.onSuccess(), callback::onError);
    }

    // ---- AI and storage

    /** The reply's "result" holds the AI analysis projects of the device. */
    public void getAiProjects(String deviceID, IStringResultCallback callback) {
        // The callback gets the raw result text.
        post("/ppstrongs/getAiProjects.action", device(deviceID), data -> callback.onSuccess(data.getResult()), callback::onError);
    }

    public void updateAiProjects(String projects, String deviceID, IStringResultCallback callback) {
        // projects is sent as given, and the callback gets the raw result text.
        post("/ppstrongs/updateAiProjects.action", device(deviceID).put("projects", projects),
                data -> callback.onSuccess(data.getResult()), callback::onError);
    }

    /** Renames the signed-in account; its UserInfo takes the new name once the cloud stored it. */
    public void updateUserName(String userName, IResultCallback callback) {
        // userInfo must be set; it takes the new name only inside the success handler, so a failed
        // request leaves the old name.
        post("/ppstrongs/updateUserName.action", new RequestParams().put("userName", userName), data -> {
            userInfo.setUserName(userName);
            callback.onSuccess();
        }, callback::onError);
    }

    /** The reply's "result" holds the storage upload credentials: endpoint, region, bucket, ak, sk, token. */
    public void getS3Token(IStringResultCallback callback) {
        // Sends no fields; the callback gets the raw result text, unparsed.
        post("/ppstrongs/getS3Token.action", new RequestParams(), data -> callback.onSuccess(data.getResult()), callback::onError);
    }
}
