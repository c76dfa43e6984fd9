/*
 * Receives the password that was set, or a failure without details.
 */
package com.fenrofen.sdk.listener;

public interface FenrofenSetPwdDeviceListener {
    void onSuccess(String pwd);
    void onFailed();
}
