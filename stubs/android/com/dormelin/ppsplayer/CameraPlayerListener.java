package com.dormelin.ppsplayer;

/** Stand-in for the native player's result callback. */
public interface CameraPlayerListener {
    void PPSuccessHandler(String successMsg);

    void PPFailureError(String errorMsg);
}
