/*
 * Declares the two halves of the motion-detection settings screen. Presenter switches and the pet
 * alarm take an int value and the list settings take a SettingItemInfo. The View side receives
 * booleans only, either the new switch state or whether a setting was applied.
 */
package com.dormelin.weeye.presenter.setting;

import com.fenrofen.base.base.BaseView;
import com.fenrofen.base.entity.app_bean.SettingItemInfo;

/**
 * Each presenter setter has a matching view callback, which reports whether the change succeeded.
 */
public interface MotionContract {

    interface Presenter{
        void switchMotionEnable(int value);
        void switchRemoveProtectAlert(int value);
        void switchHumanDet(int value);
        void switchHumanDetDay(int value);
        void switchHumanDetNight(int value);
        void setMotionSensitivity(SettingItemInfo settingItemInfo);
        void setAlarmFrequency(SettingItemInfo settingItemInfo);
        void setEventRecordingTime(SettingItemInfo settingItemInfo);
        void setPetAlarm(int cameraSwitch);
    }

    /**
     * Extends BaseView, so implementers also provide the shared base view methods.
     */
    interface View extends BaseView{
        void showSwitchMotionEnable(boolean isChecked);
        void showSwitchRemoveProtectAlert(boolean isChecked);
        void showSwitchHumanDet(boolean isChecked);
        void showSwitchHumanDetDay(boolean isChecked);
        void showSwitchHumanDetNight(boolean isChecked);
        void showSetMotionSensitivity(boolean isSuccess);
        void showSetAlarmFrequency(boolean isSuccess);
        void showSetEventRecordingTime(boolean isSuccess);
        void showPetAlarm(boolean isChecked);
    }
}
