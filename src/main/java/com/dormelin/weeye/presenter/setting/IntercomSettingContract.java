package com.dormelin.weeye.presenter.setting;

import android.os.Bundle;

import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.fenrofen.base.base.BasePresenter;

/** The intercom settings: the device's talk volumes beside its live view and two-way talk. */
public interface IntercomSettingContract {

    interface View extends SingleVideoPlayContract.View {
        boolean isViewClose();

        void showSetVolumeResult(boolean success);
    }

    interface Presenter extends BasePresenter {
        Bundle getBundle();

        void setVolumeMicrophone(int volume);

        void setVolumeSpeaker(int volume);
    }
}
