/*
 * Contract between the SD card screen and SdCardPresenter, covering card info, recording switches
 * and formatting with progress polling.
 */
package com.dormelin.weeye.presenter.setting;

import com.fenrofen.base.base.BaseView;
import com.fenrofen.base.entity.app_bean.SettingItemInfo;

/** SD card and recording; the boolean view callbacks report whether the request succeeded. */
public interface SdCardContract {

    interface Presenter {
        void getSdCardData();
        void setSdRecordVideoEnable(int enable);
        void switchSdRecordType(int type);
        void setEventRecordingTime(SettingItemInfo settingItemInfo);
        void formatSdCard();
        void getFormatPercent();
    }

    interface View extends BaseView {
        void showSetSdRecordVideoEnable(boolean success);
        void showSwitchSdRecordType(boolean success);
        void showSetEventRecordingTime(boolean success);
        void showGetSdCardData(boolean success);
        /**
         * Reports only whether the format request was accepted. Completion arrives later through
         * showFormatPercent.
         */
        void showFormatSdCard(boolean success);
        /** 0 to 99 while formatting, 100 when done. */
        void showFormatPercent(int percent);
        /**
         * Sent once more than 120 progress checks have been scheduled since the last formatSdCard.
         */
        void showFormatTimeout();
    }
}
