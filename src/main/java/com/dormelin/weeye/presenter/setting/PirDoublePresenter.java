/*
 * Backs the double-PIR screen. initData must run first, because it loads the inherited context and
 * camera and builds the sensitivity choices that the getters use. Each setter wraps one
 * FenrofenUser call in the inherited set helper, which passes the device's reply to the matching
 * view callback as a boolean. Current values are read from the SDK's cached device parameters, not
 * from the device.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;

import com.dormelin.weeye.R;
import com.fenrofen.base.entity.app_bean.SettingItemInfo;

import java.util.List;

import javax.inject.Inject;

/** Double PIR and floodlight: which sensors watch, their sensitivity, the linked light and siren. */
public class PirDoublePresenter extends SettingPresenter implements PirDoubleContract.Presenter {
    private final PirDoubleContract.View view;
    /**
     * Built once in initData, and the getter hands out this same list object.
     */
    private List<SettingItemInfo> sensitivityList;

    @Inject
    public PirDoublePresenter(PirDoubleContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        sensitivityList = sensitivityItems();
    }

    public SettingItemInfo getSettingItemInfo() {
        // Looks up the cached sensitivity in the list. If no choice holds that value, an unnamed
        // choice carrying the value comes back, so its name can be null.
        return selected(sensitivityList, params().getPirDetSensitivity());
    }

    public List<SettingItemInfo> getSettingItemInfoList() {
        return sensitivityList;
    }

    /** The floodlight's on time after a detection. */
    public String getLightDurationName(int seconds) {
        // Builds the full duration list again on each call (mask -1 keeps every entry). A seconds
        // value that is not among the array's values gives a null name.
        return selected(items(R.array.light_duration_names, R.array.light_duration_values, -1), seconds).getName();
    }

    @Override
    public void setPirSensitivity(SettingItemInfo settingItemInfo) {
        set(callback -> user.setPirDetSensitivity(settingItemInfo.getValue(), callback), view::showSetPirSensitivity);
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
    public void setDoublePir(int status) {
        set(callback -> user.setDoublePirStatus(status, callback), view::showSetDoublePir);
    }
}
