/*
 * Called when MP4 recording is interrupted, with an error code.
 */
package com.fenrofen.sdk.listener;

public interface FenrofenDeviceRecordMp4Listener {
    void RecordMp4Interrupt(int errorCode);
}
