/*
 * Called when a video stream closes, with an error code.
 */
package com.fenrofen.sdk.listener;

public interface FenrofenDeviceVideoStopListener {
    void onVideoClosed(int errorCode);
}
