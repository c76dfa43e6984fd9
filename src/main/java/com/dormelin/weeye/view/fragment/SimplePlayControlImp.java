/*
 * Declares the actions a preview control surface can trigger, such as capture, recording,
 * intercom, siren, alarms, lights and PTZ. It extends PlayControlImp with default methods that do
 * nothing, so an implementer overrides only the actions it supports. The methods that return a
 * boolean return false by default.
 */
package com.dormelin.weeye.view.fragment;

import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;

public interface SimplePlayControlImp extends PlayControlImp {

    default void startScreenshot() {
    }

    default void startRecordVoice() {
    }

    default void stopRecordVoice() {
    }

    default void startVoiceChanger() {
    }

    default void stopVoiceChanger() {
    }


    /**
     * Returns false unless overridden, so a caller that checks the result sees the two-way
     * intercom as not started on implementers that lack it.
     */
    default boolean startTwoWayIntercom() {
        return false;
    }

    default void startOneWayIntercom() {
    }

    default void startSiren() {
    }

    /**
     * Also returns false by default, meaning the switch was not applied unless an implementer
     * handles it.
     */
    default boolean setFlightSwitch(boolean isOn) {
        return false;
    }

    default void showPtzControlView() {
    }

    default void sendPirAlarmData(boolean detected) {
    }


    default void sendChimeReminderData(boolean isChecked) {
    }

    default void startRecordVideo() {
    }

    default void setMotionAlarm(boolean isOpen) {
    }

    default void stopRecordVideo() {
    }


    default void startMusicPlay() {
    }

    default void stopVoiceTalk() {
    }


    default void startLightSchedule() {
    }


    default void showHumitureView() {
    }


    default void onPictureVideoViewClick() {
    }


    default void showCalendarView() {
    }


    default void sendTamperAlarmData(boolean detected) {
    }

    default void showAlarmEventList() {
    }

    /**
     * This takes an int rather than a boolean, and this interface does not define which values are
     * meaningful.
     */
    default void setMicrophoneEnable(int enable) {
    }

    default void onCloseSirenClick() {

    }

    default void updateControlView() {

    }

    default void showLightBrightnessView() {

    }


    default void setSoundLightAlarmSwitch(boolean isOpen) {

    }

    default void setRgbLightSwitch(boolean isOpen) {

    }

    default void closeCamera(boolean isCheck) {

    }
    default void setNightColorSwitchView() {

    }

    default void pirSetClick() {

    }
    default void stopOneWayIntercom() {

    }
    default void stopTwoWayIntercom() {

    }
}
