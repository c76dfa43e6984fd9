/*
 * Fetches the user's device list as an RxJava Observable source: subscribe posts to
 * getDevice.action, parses the reply into a FenrofenDevice, stores it on the FenrofenUser
 * singleton and emits one RequestResult. Along the way each camera with a relay license ID is
 * attached to the chime whose serial matches it. Cameras that qualify as IoT devices then get a
 * second lookup through the manager's getCamerasIots for datapoint "118" (sleep mode) before the
 * result is emitted. A failed or empty sleep-mode lookup still emits a successful result with the
 * list as parsed. Only a failed device-list request emits success false.
 */
package com.fenrofen.sdk;

import android.text.TextUtils;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.CameraIotsInfo;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.bean.RequestResult;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.fenrofen.sdk.utils.SdkUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

class DeviceListRequest implements ObservableOnSubscribe<RequestResult> {
    final UserRequestManager manager;
    /**
     * Passed to the HTTP layer with tag(...) so this call can be identified there.
     */
    final Object tag;

    DeviceListRequest(UserRequestManager manager, Object tag) {
        this.manager = manager;
        this.tag = tag;
    }

    public void subscribe(final ObservableEmitter<RequestResult> emitter) throws Exception {
        // One result object is shared by every branch below and captured by the callbacks, so each
        // path fills and emits this same instance.
        final RequestResult requestResult = new RequestResult();
        RequestParams params = new RequestParams();
        params.put("deviceTypeID", "2");
        params.put("funSwitch", "1");
        Logger.i(this.manager.TAG, "--->getDeviceList--start: " + FenrofenSmartSdk.apiServer + "/ppstrongs/getDevice.action");
        OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/getDevice.action").headers(SdkUtils.getOKHttpHeader("/ppstrongs/getDevice.action")).params(params.getParams()).tag(this.tag).execute(new StringCallback((data, code) -> {
            Logger.i("tag", "--->getDeviceList:", data.getResult());
            // The result code is copied before branching, so failures also carry the server's
            // code.
            requestResult.setResultCode(data.getResultCode());
            if (data.getResultCode() == StringCallback.SUCCESS) {
                BaseJSONObject json = data.getJsonResult();
                // Only when the server sends clearLocalCache as true are the manager's redirect
                // and IoT caches dropped, before the new list is parsed.
                if (json.has("clearLocalCache")
                        && json.optBoolean("clearLocalCache")
                   ) {
                    this.manager.clearRedirectAndFenrofenIotCache();
                }
                final FenrofenDevice fenrofenDevice = JsonUtil.getFenrofenDevice(data.getJsonResult());
                // Stored on the FenrofenUser singleton before the sleep-mode lookup, so the list is
                // kept even if that lookup fails.
                FenrofenUser.getInstance().setFenrofenDevice(fenrofenDevice);
                // Captured by the async callback, which sets sleep mode on these CameraInfo
                // objects before the result is built.
                final List<CameraInfo> allList = fenrofenDevice.getAllList();
                List<CameraIotsInfo> iotsList = new ArrayList<>();
                // A single datapoint list, holding only "118", is shared by every CameraIotsInfo
                // built in the loop.
                List<String> dpGetParasList = new ArrayList<>();
                dpGetParasList.add("118");// sleep mode
                for(CameraInfo camera : allList) {
                    // Only IoT cameras that are not low-power, not shared as a friend and not
                    // chimes get a sleep-mode lookup.
                    if(camera.isIot() && !(camera.isLowPowerDevice()) && ! camera.isAsFriend() && !camera.isChime()) {
                        CameraIotsInfo cameraIotsInfo = new CameraIotsInfo();
                        cameraIotsInfo.setIotType(camera.getIotType());
                        cameraIotsInfo.setThingName(camera.getAwsThingName());
                        cameraIotsInfo.setSn(camera.getSnNum());
                        cameraIotsInfo.setDpGetParas(dpGetParasList);
                        iotsList.add(cameraIotsInfo);
                    }

                    // A camera whose relay license ID is non-empty is added to the first chime
                    // with that serial; the break stops after one match, and no match leaves it
                    // unlinked.
                    if(!TextUtils.isEmpty(camera.getRelayLicenseID())) {
                        for(CameraInfo chime : fenrofenDevice.getChimes()) {
                            if(chime.getSnNum().equals(camera.getRelayLicenseID())) {
                                chime.addChimeSub(camera);
                                break;
                            }
                        }
                    }
                }
                // With no qualifying cameras the result is emitted at once, skipping the second
                // request.
                if(iotsList.size() == 0) {
                    requestResult.setSuccess(true);
                    requestResult.setResult(data.getResult());
                    requestResult.setDeviceList(FenrofenDeviceUtil.ParsingDevice(fenrofenDevice));
                    requestResult.setFenrofenDevice(fenrofenDevice);
                    emitter.onNext(requestResult);
                } else {
                    this.manager.getCamerasIots(iotsList,this, new IStringResultCallback() {
                        public void onSuccess(String result) {
                            BaseJSONObject json = null;
                            // A parse failure leaves json null, which leads to the branch that
                            // emits the list without sleep states.
                            try {
                                json = new BaseJSONObject(result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String resultJson = json != null ? json.getString("result") : null;
                            if(resultJson != null && !resultJson.isEmpty()) {
                                // Parsed as serial number to datapoint map; with a raw Map target
                                // Gson turns JSON numbers into Double, which is why the value is
                                // type-checked below.
                                Map<String, Map<String, Object>> map = GsonUtil.fromJson(resultJson, Map.class);
                                Iterator<String> keys = map.keySet().iterator();
                                // Each returned serial is compared against every camera, so a
                                // serial shared by several cameras sets all of them.
                                while (keys.hasNext()) {
                                    String next = keys.next();
                                    Iterator iterator = allList.iterator();
                                    while (iterator.hasNext()) {
                                        CameraInfo cameraInfo = (CameraInfo) iterator.next();
                                        if (next.equals(cameraInfo.getSnNum())) {
                                            Map deviceState = map.get(next);
                                            // Defaults to 0 when "118" is missing or of another
                                            // type; for example 1.0 as Double or "1" as String
                                            // both give 1.
                                            int status=0;
                                            Object object=deviceState.get("118");
                                            if (object instanceof Double) {
                                                status = ((Double) object).intValue();
                                            } else if (object instanceof String) {
                                                status = Integer.valueOf((String) object).intValue();
                                            } else if (object instanceof Integer) {
                                                status = ((Integer) object).intValue();
                                            }
                                            cameraInfo.setSleepModeByCode(status);
                                        }
                                    }
                                }
                                // Built after the sleep states are set, so ParsingDevice sees the
                                // updated cameras.
                                requestResult.setSuccess(true);
                                requestResult.setResult(data.getResult());
                                requestResult.setDeviceList(FenrofenDeviceUtil.ParsingDevice(fenrofenDevice));
                                requestResult.setFenrofenDevice(fenrofenDevice);
                                emitter.onNext(requestResult);
                            } else {
                                requestResult.setSuccess(true);
                                requestResult.setResult(data.getResult());
                                requestResult.setDeviceList(FenrofenDeviceUtil.ParsingDevice(fenrofenDevice));
                                requestResult.setFenrofenDevice(fenrofenDevice);
                                emitter.onNext(requestResult);
                            }
                        }

                        // A lookup error is not passed on: the device list is still emitted as a
                        // success, without sleep states.
                        public void onError(int errorCode, String errorMsg) {
                            requestResult.setSuccess(true);
                            requestResult.setResult(data.getResult());
                            requestResult.setDeviceList(FenrofenDeviceUtil.ParsingDevice(fenrofenDevice));
                            requestResult.setFenrofenDevice(fenrofenDevice);
                            emitter.onNext(requestResult);
                        }
                    });
                }
            } else {
                Logger.i("tag", "--->getDeviceList failed ,code:" + data.getResultCode() + " ;message:" + data.getErrorMessage());
                // Only the code and success false are set here; no device list or raw result is
                // attached.
                requestResult.setSuccess(false);
                emitter.onNext(requestResult);
            }
        }));
    }
}
