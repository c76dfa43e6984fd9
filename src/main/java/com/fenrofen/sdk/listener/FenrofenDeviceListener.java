/*
 * Reports success or failure of a device action with a message text.
 */
package com.fenrofen.sdk.listener;

public interface FenrofenDeviceListener {
    void onSuccess(String successMsg);
    void onFailed(String errorMsg);
}
