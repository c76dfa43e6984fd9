/*
 * Reports download progress as a percent, and on failure the percent reached with a message.
 */
package com.fenrofen.sdk.listener;

public interface FenrofenDeviceSdRecordDownloadListener {
    void onSuccess(int percent);
    void onFailed(int percent, String errorMsg);
}
