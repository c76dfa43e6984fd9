/*
 * Receives a playlist text with start and end times, or an error.
 */
package com.fenrofen.sdk.callback;

public interface ICloudGetVideoCallback {
    void onSuccess(String m3u8Content, String startTime, String endTime);
    void onError(int errorCode, String errorMsg);
}
