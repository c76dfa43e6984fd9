/*
 * Contract between the PIR settings screen and PirPresenter. The screen calls one Presenter method
 * per setting, and the presenter answers through the matching View callback once the device
 * replies. The View also gets the automatic-sensitivity state once, when the presenter is
 * initialised.
 */
package com.dormelin.weeye.presenter.setting;

import com.fenrofen.base.base.BaseView;
import com.fenrofen.base.entity.app_bean.SettingItemInfo;

/** PIR detection; each view callback but showSetSensitivitySwitch reports whether the change succeeded. */
public interface PirContract {

    interface Presenter {
        void setPirEnable(int enable);
        void switchHumanDet(int enable);
        void switchHumanDetDay(int enable);
        void switchHumanDetNight(int enable);
        void setLinkLightOn(int enable);
        void setLinkSiren(int enable);
        void switchRemoveProtectAlert(int enable);
        /**
         * Takes the flag as decimal text, which PirPresenter turns into an int with
         * Integer.parseInt, so a non-numeric string throws before any request goes out.
         */
        void setAutoSensitivity(String enable);
        void setAlarmFrequency(SettingItemInfo settingItemInfo);
        /**
         * Sends a raw level number, while setPirSensitivity sends the value of a choice picked
         * from the presenter's sensitivity list.
         */
        void setPirLevel(int level);
        void setPirSensitivity(SettingItemInfo settingItemInfo);
        void setEventRecordingTime(SettingItemInfo settingItemInfo);
        void setDoublePir(int status);
    }

    interface View extends BaseView {
        /** The automatic sensitivity as the device holds it. */
        void showSetSensitivitySwitch(boolean enable);
        /**
         * Answers a setAutoSensitivity call, whereas showSetSensitivitySwitch only reports the
         * value already stored.
         */
        void showSetSensitivitySwitchResult(boolean success);
        void showSetPirEnable(boolean success);
        void showSetPirSensitivity(boolean success);
        void showSetPirLevel(boolean success);
        void showSetAlarmFrequency(boolean success);
        void showSwitchHumanDet(boolean success);
        void showSwitchHumanDetDay(boolean success);
        void showSwitchHumanDetNight(boolean success);
        void showSetDoublePir(boolean success);
        void showSetLinkLightOn(boolean success);
        void showSetLinkSiren(boolean success);
        void showPetAlarm(boolean success);
        void showSwitchRemoveProtectAlert(boolean success);
        void showSetEventRecordingTime(boolean success);
    }
}
