package com.fenrofen.ffplayer.callback;

/** Stand-in for the native file player's callback. */
public interface PPSPlayCallback {
    void onPlayCallback(int status, int order);

    void cmdCallback();

    void onPlayPositionCallback(long playPositionMs);
}
