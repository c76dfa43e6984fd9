/*
 * Collects one device's shadow reply into a getCamerasIots batch, keyed by serial number. It
 * shares map, status, size, requestResult and emitter with the other callbacks of the batch,
 * IoT-service ones included, so both kinds count down the same size and the last reply emits one
 * RequestResult.
 */
package com.fenrofen.sdk;

import com.alibaba.fastjson.JSON;
import com.fenrofen.sdk.bean.CameraIotsInfo;
import com.fenrofen.sdk.bean.RequestResult;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.GsonUtil;

import io.reactivex.ObservableEmitter;

import java.util.Map;

import org.json.JSONException;

class ShadowGetCallback implements UserRequestManager.ShadowTaskResultCallback {
    final UserRequestManager manager;
    final Map map;
    final CameraIotsInfo awsDevice;
    final boolean[] status;
    final int[] size;
    final RequestResult requestResult;
    final ObservableEmitter emitter;

    ShadowGetCallback(UserRequestManager manager, Map map, CameraIotsInfo awsDevice, boolean[] status, int[] size, RequestResult requestResult, ObservableEmitter emitter) {
        this.manager = manager;
        this.map = map;
        this.awsDevice = awsDevice;
        this.status = status;
        this.size = size;
        this.requestResult = requestResult;
        this.emitter = emitter;
    }

    public void onSuccess(String result) {
        try {
            // Only state.reported is kept. A JSONException or a missing state or reported object
            // skips the put but still counts down, so the batch can finish.
            this.map.put(this.awsDevice.getSn(), JSON.parseObject(new BaseJSONObject(result).optBaseJSONObject("state").optBaseJSONObject("reported").toString(), Map.class));
            // status turns true on the first parsed shadow and nothing resets it, so one good
            // device makes the batch succeed.
            this.status[0] = true;
            this.size[0] = this.size[0] - 1;
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            this.size[0] = this.size[0] - 1;
        }
        // Example: a batch of one IoT device and one shadow device starts at size 2; whichever
        // reply comes second emits.
        if (this.size[0] == 0) {
            if (this.status[0]) {
                this.requestResult.setSuccess(true);
                this.requestResult.setResultCode(StringCallback.SUCCESS);
                this.requestResult.setResult(GsonUtil.toJson(this.map));
            } else {
                this.requestResult.setSuccess(false);
                this.requestResult.setResultCode(-1);
                // A shadow that failed to parse leaves an empty error message.
                this.requestResult.setErrorMsg("");
            }
            this.emitter.onNext(this.requestResult);
        }
    }

    /**
     * The service's error text is all this reply carries; it counts down like a success and
     * becomes errorMsg only when no device in the batch parsed.
     */
    public void onError(String error) {
        this.size[0] = this.size[0] - 1;
        if (this.size[0] == 0) {
            if (this.status[0]) {
                this.requestResult.setSuccess(true);
                this.requestResult.setResultCode(StringCallback.SUCCESS);
                this.requestResult.setResult(GsonUtil.toJson(this.map));
            } else {
                this.requestResult.setSuccess(false);
                this.requestResult.setResultCode(-1);
                this.requestResult.setErrorMsg(error);
            }
            this.emitter.onNext(this.requestResult);
        }
    }
}
