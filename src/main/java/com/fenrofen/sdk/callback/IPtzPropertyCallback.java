/*
 * Receives a preset point's PtzDTO properties, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.PrefabricationPointBean;

public interface IPtzPropertyCallback {
    void onSuccess(PrefabricationPointBean.PtzDTO ptzDTO);
    void onError(int errorCode, String errorMsg);
}
