package com.fenrofen.sdk;

import com.fenrofen.sdk.bean.CameraIotsInfo;
import com.fenrofen.sdk.bean.RequestResult;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.Logger;

import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

/**
 * Stores one device's direct reply in the shared map under its serial number. It follows the same
 * countdown and emit-once rules as the shadow fetch.
 */
class UserRequestManager$136 implements IStringResultCallback {
    final UserRequestManager this$0;
    final Map val$map;
    final CameraIotsInfo val$cameraIotsInfo;
    final boolean[] val$status;
    final int[] val$size;
    final RequestResult val$requestResult;
    final ObservableEmitter val$emitter;

    UserRequestManager$136(UserRequestManager loginManager, Map map, CameraIotsInfo cameraIotsInfo, boolean[] status, int[] size, RequestResult requestResult, ObservableEmitter emitter) {
        this.this$0 = loginManager;
        this.val$map = map;
        this.val$cameraIotsInfo = cameraIotsInfo;
        this.val$status = status;
        this.val$size = size;
        this.val$requestResult = requestResult;
        this.val$emitter = emitter;
    }

    public void onSuccess(String result) {
        Logger.i(this.this$0.TAG, "--->getCamerasIots--Fenrofen: " + result);
        try {
            BaseJSONObject baseJSONObject = new BaseJSONObject(result);
            Iterator<String> keyStr = baseJSONObject.keys();
            // Every top-level key is copied with its value as-is. Unlike the shadow reply, there
            // is no state or reported unwrapping.
            Map<String, Object> deviceState = new HashMap();
            while (keyStr.hasNext()) {
                String objKey = (String) keyStr.next();
                deviceState.put(objKey, baseJSONObject.opt(objKey));
            }
            this.val$map.put(this.val$cameraIotsInfo.getSn(), deviceState);
            this.val$status[0] = true;
            // Count down in both branches, so a parse failure still lets the last callback emit.
            this.val$size[0] = this.val$size[0] - 1;
        } catch (JSONException e) {
            e.printStackTrace();
            this.val$size[0] = this.val$size[0] - 1;
        }
        // Last callback only: any success gives code 1001 with the whole map, otherwise -1 with an
        // empty message.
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

    public void onError(int code, String msg) {
        Logger.i(this.this$0.TAG, "--->getCamerasIots--Fenrofen: errorCode: " + code + "; errorMsg" + msg);
        int[] iArr = this.val$size;
        iArr[0] = iArr[0] - 1;
        // Errors only count down and never clear status. A success from another device keeps the
        // batch successful, and msg is reported only when none succeeded.
        if (this.val$size[0] == 0) {
            if (this.val$status[0]) {
                this.val$requestResult.setSuccess(true);
                this.val$requestResult.setResultCode(1001);
                this.val$requestResult.setResult(GsonUtil.toJson(this.val$map));
            } else {
                this.val$requestResult.setSuccess(false);
                this.val$requestResult.setResultCode(-1);
                this.val$requestResult.setErrorMsg(msg);
            }
            this.val$emitter.onNext(this.val$requestResult);
        }
    }
}
