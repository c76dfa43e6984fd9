/*
 * Receives a RefreshInfo result, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.RefreshInfo;

public interface IGetRefreshInfoCallback {
    void onSuccess(RefreshInfo refreshInfo);
    void onFailed(int errorCode, String errorMsg);
}
