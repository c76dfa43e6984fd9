package com.fenrofen.sdk;

import com.fenrofen.sdk.bean.CameraIotsInfo;
import com.fenrofen.sdk.bean.RequestResult;
import com.fenrofen.sdk.bean.ShareUserInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.ICloudShortVideoTimeRecordCallback;
import com.fenrofen.sdk.callback.ICloudVideoTimeRecordCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.SdkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The cloud requests of the account: device list, batch IoT data points, cloud records. Replies
 * arrive on the main thread.
 */
public class UserRequestManager {
    private static final UserRequestManager INSTANCE = new UserRequestManager();
    /** The server the SDK was set up with; see {@link com.fenrofen.sdk.common.ServerType}. */
    public static String apiUrl;
    public final String TAG = "UserRequestManager";

    /** Replies of the device shadow service, which answers with the shadow document or an error text. */
    interface ShadowTaskResultCallback {
        void onSuccess(String result);

        void onError(String error);
    }

    public interface Success {
        void onSuccess(StringCallback.Response data) throws JSONException;
    }

    public interface Failure {
        void onFailed(int code, String msg);
    }

    public static UserRequestManager getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return FenrofenUser.getInstance().getUserInfo();
    }

    /**
     * Posts to the cloud; a reply with another result code than 1001, or one that lacks what success
     * reads, goes to failure. What a callback throws is not an answer of the cloud: it is left to fail.
     */
    public void post(String path, RequestParams params, Object tag, Success success, Failure failure) {
        OkGo.post(FenrofenSmartSdk.apiServer + path).headers(SdkUtils.getOKHttpHeader(path)).params(params.getParams()).tag(tag)
                .execute(new StringCallback((data, code) -> {
                    if (data.getResultCode() != StringCallback.SUCCESS) {
                        failure.onFailed(data.getResultCode(), data.getErrorMessage());
                        return;
                    }
                    try {
                        success.onSuccess(data);
                    } catch (JSONException e) {
                        failure.onFailed(-1, e.toString());
                    }
                }));
    }

    /** The account's devices, each chime with the cameras that ring it, and the sleep mode of always-on IoT cameras. */
    public Observable<RequestResult> getDeviceList(Object tag) {
        return Observable.create(new DeviceListRequest(this, tag));
    }

    /** Forgets the IoT device states and asks for them again. */
    public void clearRedirectAndFenrofenIotCache() {
        FenrofenIotController.getInstance().queryDeviceStatus().clear();
        loginFenrofenIot();
    }

    /** Signs in to the IoT service, which answers the online state of each device; nobody waits for it. */
    public void loginFenrofenIot() {
        loginFenrofenIot(new IgnoredResultCallback(this));
    }

    /** As above; the callback hears when the states are stored. */
    public void loginFenrofenIot(IResultCallback callback) {
        post("/ppstrongs/loginFenrofenIot.action", new RequestParams(), this, data -> {
            JSONObject status = data.getJsonResult().optJSONObject("result");
            if (status != null) {
                for (Iterator<String> keys = status.keys(); keys.hasNext(); ) {
                    String sn = keys.next();
                    FenrofenIotController.getInstance().queryDeviceStatus().put(sn, status.opt(sn));
                }
            }
            callback.onSuccess();
        }, callback::onError);
    }

    /**
     * Reads data points of several devices: from the IoT service for iotType 3, from the device
     * shadow otherwise. Emits once, with a JSON map serial -> data points.
     */
    public Observable<RequestResult> getCamerasIots(List<CameraIotsInfo> devices, Object tag) {
        return Observable.create(emitter -> {
            Map<String, Map<String, Object>> map = new HashMap<>();
            boolean[] status = {false};
            int[] size = {devices.size()};
            RequestResult requestResult = new RequestResult();
            if (devices.isEmpty()) {
                requestResult.setSuccess(true);
                requestResult.setResultCode(StringCallback.SUCCESS);
                requestResult.setResult(GsonUtil.toJson(map));
                emitter.onNext(requestResult);
                return;
            }
            for (CameraIotsInfo device : devices) {
                if (device.getIotType() == 3) {
                    RequestParams params = new RequestParams().put("sn", device.getSn())
                            .put("dps", new JSONArray(device.getDpGetParas()).toString());
                    IStringResultCallback callback = new IotGetCallback(this, map, device, status, size, requestResult, emitter);
                    post("/ppstrongs/getIotProperty.action", params, tag, data -> callback.onSuccess(data.getJsonResult().optString("result")),
                            callback::onError);
                } else {
                    postShadow("/ppstrongs/getShadow.action", new RequestParams().put("thingName", device.getThingName()), tag,
                            new ShadowGetCallback(this, map, device, status, size, requestResult, emitter));
                }
            }
        });
    }

    /** As above; the callback gets {"result": map} or the error of a batch where no device answered. */
    public void getCamerasIots(List<CameraIotsInfo> devices, Object tag, IStringResultCallback callback) {
        getCamerasIots(devices, tag).take(1).subscribe(result -> {
            if (result.isSuccess()) {
                callback.onSuccess(new BaseJSONObject().put("result", new JSONObject(result.getResult())).toString());
            } else {
                callback.onError(result.getResultCode(), result.getErrorMsg());
            }
        });
    }

    /** Writes data points of several devices; emits true once all writes succeeded, false if any failed. */
    public Observable<Boolean> setCamerasIots(List<CameraIotsInfo> devices, Object tag) {
        return Observable.create(emitter -> {
            boolean[] status = {true};
            if (devices.isEmpty()) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            int[] size = {devices.size()};
            for (CameraIotsInfo device : devices) {
                String dps = new JSONObject(device.getDpSetParas()).toString();
                if (device.getIotType() == 3) {
                    IStringResultCallback callback = new IotSetCallback(this, size, status, emitter);
                    post("/ppstrongs/setIotProperty.action", new RequestParams().put("sn", device.getSn()).put("dps", dps), tag,
                            data -> callback.onSuccess(data.getResult()), callback::onError);
                } else {
                    postShadow("/ppstrongs/updateShadow.action", new RequestParams().put("thingName", device.getThingName()).put("desired", dps), tag,
                            new ShadowSetCallback(this, size, status, emitter));
                }
            }
        });
    }

    private void postShadow(String path, RequestParams params, Object tag, ShadowTaskResultCallback callback) {
        post(path, params, tag, data -> callback.onSuccess(data.getJsonResult().optString("result")),
                (code, msg) -> callback.onError(msg));
    }

    /**
     * The old cloud's records of a day. Devices moved to the second storage (awsCloudCompat 3)
     * also have records in the first one: both are asked and joined.
     */
    public void getCloudVideoTimeRecordInDay(int awsCloudCompat, String deviceID, int year, int month, int day, String sid, Object tag, ICloudVideoTimeRecordCallback callback) {
        if (awsCloudCompat == 0) {
            getCloudVideoTimeRecordInDayAli(awsCloudCompat, null, deviceID, year, month, day, sid, tag, callback);
        } else {
            requestVideoRecords("/ppstrongs/getCloudVideoTimeRecordInDay.action", deviceID, year, month, day, sid, tag,
                    new SecondStorageRecordsCallback(this, awsCloudCompat, deviceID, year, month, day, sid, tag, callback, null));
        }
    }

    /** The first storage's records of a day, followed by recordListOther. */
    public void getCloudVideoTimeRecordInDayAli(int awsCloudCompat, ArrayList<VideoTimeRecord> recordListOther, String deviceID, int year, int month, int day, String sid, Object tag, ICloudVideoTimeRecordCallback callback) {
        requestVideoRecords("/ppstrongs/getCloudVideoTimeRecordInDayAli.action", deviceID, year, month, day, sid, tag,
                new FirstStorageRecordsCallback(this, recordListOther, callback));
    }

    private void requestVideoRecords(String path, String deviceID, int year, int month, int day, String sid, Object tag, ICloudVideoTimeRecordCallback callback) {
        String date = date(year, month, day);
        RequestParams params = new RequestParams().put("deviceID", deviceID).put("date", date).put("sid", sid);
        post(path, params, tag, data -> callback.onSuccess(date, parseRecords(data.getJsonResult().optJSONArray("result"))), callback::onError);
    }

    /** The new cloud's day: when it applies from, when the service ends, its storage, its clips and events. */
    public void getCloudShortVideoTimeRecordInDay(String deviceID, int year, int month, int day, Object tag, ICloudShortVideoTimeRecordCallback callback) {
        ICloudShortVideoTimeRecordCallback result = new ShortVideoRecordsCallback(this, callback);
        String date = date(year, month, day);
        post("/ppstrongs/getCloudShortVideoTimeRecordInDay.action", new RequestParams().put("deviceID", deviceID).put("date", date), tag, data -> {
            JSONObject json = data.getJsonResult().getJSONObject("result");
            result.onSuccess(json.optLong("historyEventEnable"), json.optLong("cloudEndTime"), json.optString("storageType"), date,
                    parseRecords(json.optJSONArray("records")), parseRecords(json.optJSONArray("events")));
        }, result::onError);
    }

    /** The accounts a device is shared with. */
    public void getShareUsers(String deviceID, Object tag, IBaseModelCallback<ArrayList<ShareUserInfo>> callback) {
        post("/ppstrongs/getShareUsers.action", new RequestParams().put("deviceID", deviceID), tag, data -> callback.onSuccess(
                GsonUtil.fromJson(data.getJsonResult().getJSONArray("result").toString(), new ShareUserListType(this))), callback::onFailed);
    }

    /** A day as the cloud names it: yyyyMMdd. */
    static String date(int year, int month, int day) {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }

    /** Records as the cloud sends them: {"start": "HHmmss", "end": "HHmmss", "type": n}. */
    static ArrayList<VideoTimeRecord> parseRecords(JSONArray array) {
        ArrayList<VideoTimeRecord> records = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            String start = json.optString("start");
            String end = json.optString("end", start);
            VideoTimeRecord record = new VideoTimeRecord();
            record.StartHour = Integer.parseInt(start.substring(0, 2));
            record.StartMinute = Integer.parseInt(start.substring(2, 4));
            record.StartSecond = Integer.parseInt(start.substring(4, 6));
            record.EndHour = Integer.parseInt(end.substring(0, 2));
            record.EndMinute = Integer.parseInt(end.substring(2, 4));
            record.EndSecond = Integer.parseInt(end.substring(4, 6));
            record.recordType = json.optInt("type");
            records.add(record);
        }
        return records;
    }
}
