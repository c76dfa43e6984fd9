/*
 * Reports a talk volume level, or a failure message.
 */
package com.fenrofen.sdk.listener;

public interface FenrofenDeviceTalkVolumeListener {
    void onTalkVolume(int volume);
    void onFailed(String errorMsg);
}
