/*
 * Callback through which the host reports a chosen playback speed.
 */
package com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol;

public interface OnSpeedChangeListener {
    void onSpeedChange(double speed);
}
