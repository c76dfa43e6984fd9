/*
 * Contract between the double-PIR screen and PirDoublePresenter: four setters, each answered by
 * the View callback of the same name with true when the device took the change.
 */
package com.dormelin.weeye.presenter.setting;

import com.fenrofen.base.base.BaseView;
import com.fenrofen.base.entity.app_bean.SettingItemInfo;

/** Double PIR and floodlight settings; each view callback reports whether the change succeeded. */
public interface PirDoubleContract {

    interface Presenter {
        void setPirSensitivity(SettingItemInfo settingItemInfo);
        void setLinkLightOn(int enable);
        void setLinkSiren(int enable);
        void setDoublePir(int status);
    }

    interface View extends BaseView {
        void showSetDoublePir(boolean result);
        void showSetPirSensitivity(boolean result);
        void showSetLinkLightOn(boolean result);
        void showSetLinkSiren(boolean result);
    }
}
