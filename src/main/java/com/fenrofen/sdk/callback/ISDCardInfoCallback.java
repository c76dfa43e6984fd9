/*
 * Receives SD card information as SDCardInfo, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.SDCardInfo;

public interface ISDCardInfoCallback {
    void onSuccess(SDCardInfo sdCardInfo);
    void onFailed(int errorCode, String errorMsg);
}
