/*
 * Receives device parameters as DeviceParams, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.DeviceParams;

public interface IGetDeviceParamsCallback {
    void onSuccess(DeviceParams deviceParams);
    void onFailed(int errorCode, String errorMsg);
}
