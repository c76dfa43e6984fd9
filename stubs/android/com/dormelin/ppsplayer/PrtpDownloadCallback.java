package com.dormelin.ppsplayer;

/** Stand-in for the hunting-camera player's download callback: data arrives in chunks with a percentage. */
public interface PrtpDownloadCallback {
    void onStart();

    void onDataCallback(int progress, byte[] data);

    void onSuccess();

    void onFail(int errorCode, String message);
}
