/*
 * A single callback for a video seek that carries no data.
 */
package com.fenrofen.sdk.listener;

public interface FenrofenDeviceVideoSeekListener {
    void onVideoSeek();
}
