/*
 * Backs the SD card screen. It fetches card info into a field the view reads back, changes the
 * recording switch, the recording type and the event length, and formats the card. Formatting
 * starts with formatSdCard, which resets the check counter; getFormatPercent then reads the card
 * state. Each failed read retries a second later on the main-thread handler, until FORMAT_CHECKS
 * is exceeded and the view is told of a timeout. removeMsg drops every delayed call pending on
 * this presenter's handler.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.base.entity.app_bean.SettingItemInfo;
import com.fenrofen.sdk.bean.SDCardInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.ISDCardInfoCallback;

import java.util.List;

import javax.inject.Inject;

/** The SD card's state and formatting, and what the camera records on it. */
public class SdCardPresenter extends SettingPresenter implements SdCardContract.Presenter {
    /** Checks of the formatting progress, one a second, before it counts as timed out. */
    private static final int FORMAT_CHECKS = 120;
    private final SdCardContract.View view;
    private List<SettingItemInfo> recordTimeList;
    /**
     * Replaced by each successful read from getSdCardData or getFormatPercent, and null until the
     * first one.
     */
    private SDCardInfo sdCardInfo;
    /**
     * False when there is no bundle or the bundle lacks the "fromPreview" flag.
     */
    private boolean fromPreview;
    /**
     * Reset only by formatSdCard and raised by each getFormatPercentDelay call.
     */
    private int formatChecks;

    @Inject
    public SdCardPresenter(SdCardContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        fromPreview = bundle != null && bundle.getBoolean("fromPreview");
        recordTimeList = recordTimeItems();
    }

    public boolean isFromPreview() {
        return fromPreview;
    }

    public SDCardInfo getSdCardInfo() {
        return sdCardInfo;
    }

    public SettingItemInfo getSettingItemInfo() {
        return selected(recordTimeList, params().getSdRecordDuration());
    }

    public List<SettingItemInfo> getSettingItemInfoList() {
        return recordTimeList;
    }

    @Override
    public void getSdCardData() {
        // On failure the earlier sdCardInfo is kept, and the view learns only that this read
        // failed.
        user.getSDCardInfo(new ISDCardInfoCallback() {
            @Override
            public void onSuccess(SDCardInfo info) {
                sdCardInfo = info;
                view.showGetSdCardData(true);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                view.showGetSdCardData(false);
            }
        });
    }

    public void getSdCardDataDelay(int millis) {
        // Posted on the main-looper handler, so the call runs on the main thread and can be
        // cancelled with removeMsg.
        handler.postDelayed(this::getSdCardData, millis);
    }

    @Override
    public void setSdRecordVideoEnable(int enable) {
        set(callback -> user.setSdRecordEnable(enable, callback), view::showSetSdRecordVideoEnable);
    }

    @Override
    public void switchSdRecordType(int type) {
        set(callback -> user.setPlaybackRecordVideo(type, params().getSdRecordDuration(), callback), view::showSwitchSdRecordType);
    }

    @Override
    public void setEventRecordingTime(SettingItemInfo settingItemInfo) {
        setRecordDuration(settingItemInfo, view::showSetEventRecordingTime);
    }

    @Override
    public void formatSdCard() {
        // Resetting here gives every format the full number of checks.
        formatChecks = 0;
        user.formatSdCard(new IResultCallback() {
            @Override
            public void onSuccess() {
                view.showFormatSdCard(true);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                view.showFormatSdCard(false);
            }
        });
    }

    /** The card reads ready (status 1) once formatted. */
    @Override
    public void getFormatPercent() {
        user.getSDCardInfo(new ISDCardInfoCallback() {
            @Override
            public void onSuccess(SDCardInfo info) {
                sdCardInfo = info;
                // A ready status (1) reports 100, and anything else reports 0 rather than partial
                // progress. A successful read schedules no further check; only a failed read
                // retries on its own.
                view.showFormatPercent(info.getSdStatus() == 1 ? 100 : 0);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // Each retry counts toward the FORMAT_CHECKS limit.
                getFormatPercentDelay(1000);
            }
        });
    }

    public void getFormatPercentDelay(int millis) {
        // The counter is incremented before the comparison. Starting from 0, calls 1 to 120 post a
        // check and the 121st reports the timeout instead.
        if (++formatChecks > FORMAT_CHECKS) {
            view.showFormatTimeout();
            return;
        }
        handler.postDelayed(this::getFormatPercent, millis);
    }

    public void removeMsg() {
        // A null token removes every callback and message on this handler, covering both the
        // card-info and the format-check posts.
        handler.removeCallbacksAndMessages(null);
    }
}
