/*
 * Receives one found user as ShareUserInfo, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.ShareUserInfo;

public interface ISearchUserCallback {
    void onSuccess(ShareUserInfo userInfo);
    void onError(int errorCode, String errorMsg);
}
