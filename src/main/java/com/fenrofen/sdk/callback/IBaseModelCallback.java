/*
 * Receives data of type T on success, or an error code and message.
 */
package com.fenrofen.sdk.callback;

public interface IBaseModelCallback<T> {
    void onSuccess(T data);
    void onFailed(int errorCode, String errorMsg);
}
