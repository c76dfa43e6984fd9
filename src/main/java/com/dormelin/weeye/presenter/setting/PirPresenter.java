/*
 * Backs the PIR settings screen. initData must run before the getters, because it builds the three
 * choice lists (sensitivity, alarm interval, recording length) and hands the view the
 * automatic-sensitivity state from the cached device parameters. Each current-choice getter
 * matches a cached value against its list. Each setter sends one change through the inherited set
 * helper, whose reply reaches the matching view callback as true or false. The recording length
 * goes through the shared setRecordDuration, which sends the cached recording type along with the
 * new length.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.base.entity.app_bean.SettingItemInfo;

import java.util.List;

import javax.inject.Inject;

/** PIR detection: its switches, level or sensitivity, double PIR, linked light and siren, alarm interval and recording length. */
public class PirPresenter extends SettingPresenter implements PirContract.Presenter {
    private final PirContract.View view;
    /**
     * Filled once in initData. The list getters return these same objects, and the current-choice
     * getters search them.
     */
    private List<SettingItemInfo> sensitivityList;
    private List<SettingItemInfo> frequencyList;
    /**
     * Holds only the lengths allowed by the camera's esd bits, so it can be shorter than the
     * resource array or empty.
     */
    private List<SettingItemInfo> recordTimeList;

    @Inject
    public PirPresenter(PirContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        sensitivityList = sensitivityItems();
        frequencyList = frequencyItems();
        recordTimeList = recordTimeItems();
        // Only a cached value of 1 shows the switch on. Any other value shows it off, including
        // the 0 of the empty parameters used before anything was read.
        view.showSetSensitivitySwitch(params().getPirAutoSensitivity() == 1);
    }

    /**
     * If no choice holds the cached value, an unnamed choice carrying that value is returned, so
     * callers must allow a null name.
     */
    public SettingItemInfo getSettingItemInfo() {
        return selected(sensitivityList, params().getPirDetSensitivity());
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

    /**
     * A cached duration the camera does not offer, for example one whose esd bit is clear, comes
     * back as an unnamed choice.
     */
    public SettingItemInfo getSettingItemRecordTimeInfo() {
        return selected(recordTimeList, params().getSdRecordDuration());
    }

    public List<SettingItemInfo> getSettingItemRecordTimeInfoList() {
        return recordTimeList;
    }

    @Override
    public void setPirEnable(int enable) {
        set(callback -> user.setPirDetEnable(enable, callback), view::showSetPirEnable);
    }

    @Override
    public void switchHumanDet(int enable) {
        set(callback -> user.setHumanDetEnable(enable, callback), view::showSwitchHumanDet);
    }

    @Override
    public void switchHumanDetDay(int enable) {
        set(callback -> user.setHumanDetDayEnable(enable, callback), view::showSwitchHumanDetDay);
    }

    @Override
    public void switchHumanDetNight(int enable) {
        set(callback -> user.setHumanDetNightEnable(enable, callback), view::showSwitchHumanDetNight);
    }

    @Override
    public void setLinkLightOn(int enable) {
        set(callback -> user.setLinkLightingEnable(enable, callback), view::showSetLinkLightOn);
    }

    @Override
    public void setLinkSiren(int enable) {
        set(callback -> user.setLinkSirenEnable(enable, callback), view::showSetLinkSiren);
    }

    @Override
    public void switchRemoveProtectAlert(int enable) {
        set(callback -> user.setRemoveProtectEnable(enable, callback), view::showSwitchRemoveProtectAlert);
    }

    @Override
    public void setAutoSensitivity(String enable) {
        set(callback -> user.setPirAutoSensitivity(Integer.parseInt(enable), callback), view::showSetSensitivitySwitchResult);
    }

    @Override
    public void setAlarmFrequency(SettingItemInfo settingItemInfo) {
        set(callback -> user.setAlarmFrequency(settingItemInfo.getValue(), callback), view::showSetAlarmFrequency);
    }

    @Override
    public void setPirLevel(int level) {
        set(callback -> user.setPirDetLevel(level, callback), view::showSetPirLevel);
    }

    @Override
    public void setPirSensitivity(SettingItemInfo settingItemInfo) {
        set(callback -> user.setPirDetSensitivity(settingItemInfo.getValue(), callback), view::showSetPirSensitivity);
    }

    @Override
    public void setEventRecordingTime(SettingItemInfo settingItemInfo) {
        // The recording length and type go to the device in one call, so the current type is read
        // from the cache and sent along unchanged.
        setRecordDuration(settingItemInfo, view::showSetEventRecordingTime);
    }

    @Override
    public void setDoublePir(int status) {
        set(callback -> user.setDoublePirStatus(status, callback), view::showSetDoublePir);
    }
}
