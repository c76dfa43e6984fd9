/*
 * Declares the presenter and view contracts for a paired or multi-view playback screen, where most
 * calls carry an index that picks the video view. The presenter side covers screenshots,
 * recording, stop and resume, loading playback data and updating the current play time. The view
 * side covers the time ruler, alarm lists, pause, voice and toolbar state, error toasts and
 * password dialogs. Many view methods have empty default bodies, so an implementer overrides only
 * the features its screen shows.
 */
package com.dormelin.weeye.presenter.device;

import android.net.Uri;

import com.fenrofen.base.base.BasePresenter;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.OnSpeedChangeListener;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;
import com.dormelin.weeye.view.activity.device.PairVideoPlayBackActivity;
import com.dormelin.weeye.widget.media.IjkVideoView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A plain class holding only the two nested interfaces. Nothing in it is meant to be instantiated
 * for its own state.
 */
public class PairPlayBackContract {
    public interface Presenter extends BasePresenter {

        public boolean isLowPowerDevice();

        void startScreenshot(int num);

        void startRecordVideo(int num);

        void stopRecordVideo(int num);

        void stopPlay(int num);

        void getPlaybackVideoData();

        void onResumePlaybackVideo(int num, boolean onResume);

        /**
         * The same signature is repeated as a view default below, so the presenter and the view
         * can pass time updates along with identical arguments.
         */
        void freshCurPlayTime(int currentTime, int num, int i, int videoViewId);

        /**
         * The default does nothing, so only presenters that support a sound-touch mode override
         * it.
         */
        default void setSoundTouch(int soundtouchMode) {
        }
    }

    /**
     * View extends BasePresenter rather than a view base type, so implementers also take on
     * BasePresenter's members.
     */
    public interface View extends BasePresenter {

        void setVideoTime(List<VideoTimeRecord> videoTimeRecords, boolean isFromCloudOpen);

        void resetRulerViewRecord();

        void splitScreen(boolean isSplit);

        void addAlarmTime(int videoView, ArrayList<VideoTimeRecord> videoTimes);

        void showRecordView(boolean recordView);

        void showScreenShotImage(Uri uri, int videoView);

        void hiddenScreenShotImage();

        void setPauseView(int videoView, boolean isPause);

        /**
         * Like the other empty defaults here, this call does nothing unless the implementing
         * screen overrides it.
         */
        default void setFastForwardView(boolean isFastForward) {
        }

        void seekAlarmVideo(VideoTimeRecord videoTime, boolean isClick);

        boolean isBackground();

        void setVoiceView(int videoView, boolean openView);

        void setEnableProgress(boolean enable);

        void playSuccess(int videoView);

        void showAlarmList(int videoView, boolean findTime);

        void setDelayedChangeProgressRule();

        default void freshCurPlayTime(int currentTime, int num, int i, int videoViewId) {
        }

        void autoHideToolView();

        default void onDeleteCloudVideoClick() {
        }

        void onRefreshClick(int videoView);

        void onSpeedClick(int videoView);

        void showAlarmEventList();

        default void setVideoPwdDialog(FenrofenSetPwdDeviceListener listener) {
        }

        default void setCloudVideoPwdDialog(FenrofenSetPwdDeviceListener listener) {
        }

        default void onDateSelected(Date date) {
        }

        void onChangeScreen();

        /**
         * There are two showPlayToast overloads: this one takes an error code with a reason, and
         * the other below takes only text.
         */
        void showPlayToast(int videoError, String errorReason);

        void hideLandToolBar(boolean isHide);

        void onPausePlayback(boolean pause);

        boolean isPlaybackPause();

        default void connectDeviceCallback(int cameraIndex) {
        }

        /**
         * Returns the concrete PairPlayBackPresenter rather than the Presenter interface, so the
         * view is tied to that class.
         */
        PairPlayBackPresenter getPresenter();

        void videoViewStatus(int videoViewStatus);

        PairVideoPlayBackActivity getViewCallBack();

        default void showHideCloudVideoEncrypted(boolean showHideEncryptedTip) {
        }

        /**
         * The default returns null, so callers must handle views that have no cloud surfaces.
         */
        default IjkVideoView[] getCloudVideoViews() {
            return null;
        }

        boolean isRecording(int num);

        void showPlayRecordView(int videoView, boolean isRecordingVideo, boolean isCloudVideo);

        default void updateSwitchCloudVersionView(boolean isShowSwitchCloudVersion) {
        }

        void showToast(int showToast);

        default void initSetView(boolean openView) {
        }

        default void onSwitchCloudVersionClick() {
        }

        default void deleteDaySdVideo(int year, int month, int day) {
        }

        default void onSpeedClick(int videoView, OnSpeedChangeListener onSpeedChangeListener) {
        }

        default void showDownload() {
        }

        void showPlayToast(String content);

        default void setCloudOpenTip(boolean show) {
        }

        default void showNoSdCard(boolean showView) {
        }

        default void showHideNoSd(boolean show) {
        }

        default void changeVideoViewStatusForNoSd() {
        }

        void connectFailed(int num);

        default void refreshAlarmList(int videoView, ArrayList<VideoTimeRecord> videoTimeRecords) {
        }

        default void refreshAlarmMsgList() {
        }

        default void callbackVideoInfo(int errorCode, String errorMsg) {
        }
    }

}
