/*
 * Signals that setting device parameters succeeded, or passes an error code and message.
 */
package com.fenrofen.sdk.callback;

public interface ISetDeviceParamsCallback {
    void onSuccess();
    void onFailed(int errorCode, String errorMsg);
}
