/*
 * Manages the motion detection settings on top of SettingPresenter. initData builds three option
 * lists: sensitivity, alarm interval and recording length. Each selection getter picks the entry
 * of its list that matches the current value in params(). Each switch or choice passes the
 * inherited set an SDK call, which is given the callback, and the view method that reports the
 * result. The recording length goes through setRecordDuration instead.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.base.entity.app_bean.SettingItemInfo;

import java.util.List;

import javax.inject.Inject;

/** Motion detection: its switches, sensitivity, alarm interval and event recording length. */
public class MotionPresenter extends SettingPresenter implements MotionContract.Presenter {
    private final MotionContract.View view;
    private List<SettingItemInfo> sensitivityList;
    private List<SettingItemInfo> frequencyList;
    private List<SettingItemInfo> recordTimeList;

    @Inject
    public MotionPresenter(MotionContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        // The lists are built once here, and the list getters return these same objects.
        sensitivityList = sensitivityItems();
        frequencyList = frequencyItems();
        recordTimeList = recordTimeItems();
    }

    public SettingItemInfo getSettingItemInfo() {
        // The selection is looked up in params() on each call, not stored.
        return selected(sensitivityList, params().getMotionDetSensitivity());
    }

    public List<SettingItemInfo> getSettingItemInfoList() {
        return sensitivityList;
    }

    public SettingItemInfo getSettingItemFrequencyInfo() {
        return selected(frequencyList, params().getAlarmFrequency());
    }

    public List<SettingItemInfo> getSettingItemFrequencyInfoList() {
        return frequencyList;
    }

    public SettingItemInfo getSettingItemRecordTimeInfo() {
        return selected(recordTimeList, params().getSdRecordDuration());
    }

    public List<SettingItemInfo> getSettingItemRecordTimeInfoList() {
        return recordTimeList;
    }

    /**
     * The chosen value and the callback go straight to the SDK's setter for that switch.
     */
    @Override
    public void switchMotionEnable(int value) {
        set(callback -> user.setMotionDetEnable(value, callback), view::showSwitchMotionEnable);
    }

    @Override
    public void switchRemoveProtectAlert(int value) {
        set(callback -> user.setRemoveProtectEnable(value, callback), view::showSwitchRemoveProtectAlert);
    }

    @Override
    public void switchHumanDet(int value) {
        set(callback -> user.setHumanDetEnable(value, callback), view::showSwitchHumanDet);
    }

    @Override
    public void switchHumanDetDay(int value) {
        set(callback -> user.setHumanDetDayEnable(value, callback), view::showSwitchHumanDetDay);
    }

    @Override
    public void switchHumanDetNight(int value) {
        set(callback -> user.setHumanDetNightEnable(value, callback), view::showSwitchHumanDetNight);
    }

    @Override
    public void setMotionSensitivity(SettingItemInfo settingItemInfo) {
        set(callback -> user.setMotionDetSensitivity(settingItemInfo.getValue(), callback), view::showSetMotionSensitivity);
    }

    @Override
    public void setAlarmFrequency(SettingItemInfo settingItemInfo) {
        set(callback -> user.setAlarmFrequency(settingItemInfo.getValue(), callback), view::showSetAlarmFrequency);
    }

    @Override
    public void setEventRecordingTime(SettingItemInfo settingItemInfo) {
        // Reports the result through showSetEventRecordingTime.
        setRecordDuration(settingItemInfo, view::showSetEventRecordingTime);
    }

    @Override
    public void setPetAlarm(int cameraSwitch) {
        set(callback -> user.setPetDogAlarm(cameraSwitch, callback), view::showPetAlarm);
    }
}
