/*
 * Host callbacks that the feature views call on taps. Views update their own state from the two
 * boolean results.
 */
package com.fenrofen.base.view.widget.playcontrolview;

import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.OnSpeedChangeListener;

/** What a tap on a feature view of the live or playback panel asks its host for. */
public interface PlayControlImp {
    void playBack();

    void showPtzControlView();

    void showPrefabricationPoint();

    /**
     * The microphone view marks itself talking only when this returns true.
     */
    boolean startTwoWayIntercom();

    void stopTwoWayIntercom();

    void startOneWayIntercom();

    void stopOneWayIntercom();

    void setTwoWayIntercomDialog();

    void setMotionAlarm(boolean isOpen);

    void sendPirAlarmData(boolean detected);

    /**
     * The light view changes its selection only when this returns true.
     */
    boolean setFlightSwitch(boolean isOn);

    void startSiren();

    void onCloseSirenClick();

    void closeCamera(boolean isCheck);

    void onPictureVideoViewClick();

    void splitSwitch();

    void showCalendarView();

    void playSpeed(OnSpeedChangeListener onSpeedChangeListener);

    void showAlarmEventList();

    void showDeleteSdRecord();

    /**
     * Empty by default, so a host without download support does nothing on that tap.
     */
    default void showDownload() {
    }
}
