package com.fenrofen.sdk;

import com.alibaba.fastjson.JSON;
import com.fenrofen.sdk.bean.CameraIotsInfo;
import com.fenrofen.sdk.bean.RequestResult;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.GsonUtil;

import io.reactivex.ObservableEmitter;

import java.util.Map;

import org.json.JSONException;

/**
 * Stores one device's reported shadow state in the shared map, keyed by serial number. Only the
 * callback that brings size to zero builds the RequestResult and emits it.
 */
class UserRequestManager$135 implements UserRequestManager.ShadowTaskResultCallback {
    final UserRequestManager this$0;
    final Map val$map;
    final CameraIotsInfo val$awsDevice;
    final boolean[] val$status;
    final int[] val$size;
    final RequestResult val$requestResult;
    final ObservableEmitter val$emitter;

    UserRequestManager$135(UserRequestManager loginManager, Map map, CameraIotsInfo cameraIotsInfo, boolean[] status, int[] size, RequestResult requestResult, ObservableEmitter emitter) {
        this.this$0 = loginManager;
        this.val$map = map;
        this.val$awsDevice = cameraIotsInfo;
        this.val$status = status;
        this.val$size = size;
        this.val$requestResult = requestResult;
        this.val$emitter = emitter;
    }

    public void onSuccess(String result) {
        try {
            // Only state.reported is kept. A JSONException or a missing state or reported object
            // skips the put but still counts down, so the batch can finish.
            this.val$map.put(this.val$awsDevice.getSn(), ((Map) JSON.parseObject(new BaseJSONObject(result).optBaseJSONObject("state").optBaseJSONObject("reported").toString(), Map.class)));
            // One device succeeding marks the whole batch a success, so partial maps are returned.
            this.val$status[0] = true;
            this.val$size[0] = this.val$size[0] - 1;
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            this.val$size[0] = this.val$size[0] - 1;
        }
        // Any success gives code 1001 and the map as JSON; otherwise -1 with an empty message.
        if (this.val$size[0] == 0) {
            if (this.val$status[0]) {
                this.val$requestResult.setSuccess(true);
                this.val$requestResult.setResultCode(1001);
                this.val$requestResult.setResult(GsonUtil.toJson(this.val$map));
            } else {
                this.val$requestResult.setSuccess(false);
                this.val$requestResult.setResultCode(-1);
                this.val$requestResult.setErrorMsg("");
            }
            this.val$emitter.onNext(this.val$requestResult);
        }
    }

    public void onError(String error) {
        int[] iArr = this.val$size;
        iArr[0] = iArr[0] - 1;
        // An error never clears status, so earlier successes still win. The error text is used
        // only when none succeeded.
        if (this.val$size[0] == 0) {
            if (this.val$status[0]) {
                this.val$requestResult.setSuccess(true);
                this.val$requestResult.setResultCode(1001);
                this.val$requestResult.setResult(GsonUtil.toJson(this.val$map));
            } else {
                this.val$requestResult.setSuccess(false);
                this.val$requestResult.setResultCode(-1);
                this.val$requestResult.setErrorMsg(error);
            }
            this.val$emitter.onNext(this.val$requestResult);
        }
    }
}
