/*
 * Receives a progress value as an int, or an error code and message.
 */
package com.fenrofen.sdk.callback;

public interface IProgressCallback {
    void onSuccess(int progress);
    void onFailed(int errorCode, String errorMsg);
}
