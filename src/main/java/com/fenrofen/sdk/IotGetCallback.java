/*
 * Collects one IoT-service device's data-point reply into a batch shared with the other callbacks
 * of the same getCamerasIots call. All callbacks of a batch hold the same map, status, size and
 * requestResult: size counts the replies still due, and status turns true once any device parsed.
 * Whichever reply brings size to zero fills requestResult and emits it.
 */
package com.fenrofen.sdk;

import com.fenrofen.sdk.bean.CameraIotsInfo;
import com.fenrofen.sdk.bean.RequestResult;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.Logger;

import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

class IotGetCallback implements IStringResultCallback {
    final UserRequestManager manager;
    final Map map;
    final CameraIotsInfo cameraIotsInfo;
    /**
     * One-element arrays let every callback of the batch, and the lambda that made them, share and
     * change the same flag and counter.
     */
    final boolean[] status;
    final int[] size;
    final RequestResult requestResult;
    final ObservableEmitter emitter;

    IotGetCallback(UserRequestManager manager, Map map, CameraIotsInfo cameraIotsInfo, boolean[] status, int[] size, RequestResult requestResult, ObservableEmitter emitter) {
        this.manager = manager;
        this.map = map;
        this.cameraIotsInfo = cameraIotsInfo;
        this.status = status;
        this.size = size;
        this.requestResult = requestResult;
        this.emitter = emitter;
    }

    public void onSuccess(String result) {
        Logger.i(this.manager.TAG, "--->getCamerasIots--Fenrofen: " + result);
        try {
            BaseJSONObject baseJSONObject = new BaseJSONObject(result);
            Iterator<String> keys = baseJSONObject.keys();
            // Copies each top-level key of the reply with its raw value, e.g. {"101":true} becomes
            // 101 -> true, stored under the device's serial.
            Map<String, Object> deviceState = new HashMap();
            while (keys.hasNext()) {
                String key = keys.next();
                deviceState.put(key, baseJSONObject.opt(key));
            }
            this.map.put(this.cameraIotsInfo.getSn(), deviceState);
            this.status[0] = true;
            this.size[0] = this.size[0] - 1;
        } catch (JSONException e) {
            e.printStackTrace();
            this.size[0] = this.size[0] - 1;
        }
        // Example: three devices start size at 3; the third reply to arrive brings it to zero and
        // emits, whatever order the replies come in.
        if (this.size[0] == 0) {
            if (this.status[0]) {
                this.requestResult.setSuccess(true);
                this.requestResult.setResultCode(StringCallback.SUCCESS);
                this.requestResult.setResult(GsonUtil.toJson(this.map));
            } else {
                // No device of the batch parsed, so the whole batch fails with code -1.
                this.requestResult.setSuccess(false);
                this.requestResult.setResultCode(-1);
                this.requestResult.setErrorMsg("");
            }
            this.emitter.onNext(this.requestResult);
        }
    }

    /**
     * A failed request still counts down and keeps earlier successes; its msg is reported only
     * when no device succeeded.
     */
    public void onError(int code, String msg) {
        Logger.i(this.manager.TAG, "--->getCamerasIots--Fenrofen: errorCode: " + code + "; errorMsg" + msg);
        this.size[0] = this.size[0] - 1;
        if (this.size[0] == 0) {
            if (this.status[0]) {
                this.requestResult.setSuccess(true);
                this.requestResult.setResultCode(StringCallback.SUCCESS);
                this.requestResult.setResult(GsonUtil.toJson(this.map));
            } else {
                this.requestResult.setSuccess(false);
                this.requestResult.setResultCode(-1);
                this.requestResult.setErrorMsg(msg);
            }
            this.emitter.onNext(this.requestResult);
        }
    }
}
