package com.vc.audio;

/** Stand-in for the vendor audio SDK's result callback. */
public interface MwAudioListener {
    void PPSuccessHandler(String msg);

    void PPFailureError(int errorCode, String msg);
}
