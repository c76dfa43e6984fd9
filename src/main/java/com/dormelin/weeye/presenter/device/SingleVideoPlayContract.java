/*
 * Declares the contract between the single-video play screen and its presenter. View lists what a
 * presenter may ask the screen to show: switch and sensor states, battery and signal icons, the
 * playback timeline and alarm lists, cloud video and polygon privacy or ROI results. Presenter
 * lists what the screen may ask for: preview, playback, recording, intercom, device switches and
 * PTZ. Many View methods are default no-ops or return null or 0, so a screen overrides only what
 * it displays and callers must handle those defaults. Both interfaces extend BasePresenter.
 */
package com.dormelin.weeye.presenter.device;

import android.net.Uri;
import android.widget.TextView;

import com.fenrofen.base.base.BasePresenter;
import com.fenrofen.sdk.bean.RoiInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.view.fragment.BasePlayToolFragment;
import com.dormelin.weeye.widget.media.IjkVideoView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Only groups the two interfaces and holds no state.
 */
public class SingleVideoPlayContract {
    /**
     * Public, unlike Presenter, so screens in other packages can implement it.
     */
    public interface View extends BasePresenter {
        /**
         * 切换窗口(横竖屏切换)
         */
        void onChangeScreen();


        /**
         * Returns null unless overridden, so callers must null-check before using the view.
         */
        default TextView getModeView() {
            return null;
        }

        /**
         * Typed as the concrete SingleVideoPlayPresenter rather than the Presenter interface, so
         * callers can reach methods outside this contract.
         */
        SingleVideoPlayPresenter getPresenter();

        int getCurrentPosition();

        /**
         * 设置摄像机版本
         */
        default void initVersion() {
        }

        /**
         * 隐藏截图图片
         */
        void hiddenScreenShotImage();

        /**
         * 切换视频
         */
        void changePreviewVideo(int streamId);

        /**
         * 设置播放页的开关控件
         */
        void initSetView();

        /**
         * The overload with a flag is a default no-op, while initSetView() must be implemented; a
         * screen that uses the flag has to override this one as well.
         */
        default void initSetView(boolean isFirst) {}

        /**
         * 设置助手的开关
         *
         * @param enableCharm 是否隐藏助手控件 true 显示  false 不显示
         * @param isOpenCharm 控件的开关
         */
        void setCharmView(boolean enableCharm, boolean isOpenCharm);

        /**
         * 设置关闭摄像头的开关
         *
         * @param enableCloseCamera 是否隐藏关闭摄像头  true 显示  false 不显示
         * @param isOpenCamera      控件的开关
         */
        void setCloseCamera(boolean enableCloseCamera, boolean isOpenCamera);

        /**
         * 设置移动侦测开关
         *
         * @param enable 是否隐藏开关 true 显示  false 不显示
         * @param isOpen 控件的开关
         */
        void setPirAlarmView(boolean enable, boolean isOpen);

        /**
         * Takes the same enable and isOpen pair as setPirAlarmView above.
         */
        void setMotionView(boolean enable, boolean isOpen);

        void setTamperAlarmView(boolean enable, boolean isOpen);

        /**
         * 灯开关：服务器开关
         *
         * @param enable
         * @param isOpen
         */
        void setLightSwitchView(boolean enable, boolean isOpen);

        /**
         * 灯开关：硬件开关
         */
        default void setLightSwitchView(boolean isOpen) {}

        /**
         * 声光灯开关
         *
         * @param enable
         * @param isOpen
         */
        void setSoundLightSwitchView(boolean enable, boolean isOpen);

        /**
         * Default no-op, so screens without a relay control can ignore it.
         */
        default void setRelayOnView(boolean on) {}

        /**
         * 灯开关：RGBW灯开关
         *
         * @param enable
         * @param isOpen
         */
        void setRgbLightSwitchView(boolean enable, boolean isOpen);

        /**
         * 夜视色彩/彩色模式
         */
        void setNightColorSwitchView(boolean enable, boolean isOpen);

        /**
         * 电池电量图标
         *
         * @param enable
         * @param isCharge 是否正在充电
         * @param level    电量
         */
        void setBatteryPercent(boolean enable, boolean isCharge, int level);

        /**
         * 网络强度图标
         *
         * @param color       颜色
         * @param netStrength 网络强度
         */
        void setNetworkStrengthView(int color, String netStrength);

        /**
         * Takes one int strength, unlike setNetworkStrengthView, which takes a color and a string.
         */
        void setNetworkStrengthViewIot(int strength);

        void setPauseView(int streamId, boolean isAlarm);

        void setSleepView(int sleepState);

        void stopSleepView();

        void startLightSchedule();

        void startMusicPlay();

        void startShowSirenTimeView(int remainderTime);

        void setVoiceTalkView(boolean enable, boolean isDeviceSpeaker);

        default void setVoiceSwitchView(boolean on) {}

        void showDoubleTalkView(boolean status, String logo);

        void freshDoubleTalkView(String device);

        /**
         * 多屏预览浮球的人声图标
         *
         * @param show 是否显示语音图标
         * @param on   语音是否开启
         */
        default void updatePopVoiceView(boolean show, boolean on) {}

        /**
         * connectFailed and playFailed both report an int error code, while playSuccess receives
         * the current position instead.
         */
        void connectFailed(int errorCode);

        void playFailed(int errorCode);

        void playSuccess(int currentPosition);

        default void showHideNoSd(boolean show) {}

        default void showNoSdCard(boolean show) {}

        void poorTransmission();

        void setHumidity(int humidity);

        void setHumitureView(boolean enable, boolean isOn);

        void setTemperature(int temperature);

        void autoHideToolView();

        void setEnableProgress(boolean enable);

        void release();

        void showToast(int resId);

        boolean onCheckAudioPermissionClick();

        void requestAudioPermissionClick();

        void showSpeedDialog(boolean show);

        void seekAlarmVideo(VideoTimeRecord videoTimeRecord, boolean isPick);

        void refreshAlarmList(int total, ArrayList<VideoTimeRecord> videoTimeRecordList);

        void addAlarmTime(int total, ArrayList<VideoTimeRecord> videoTimeRecordList);

        void showAlarmList(int type, boolean isShow);

        /**
         * Declared with the base fragment type; implementations may return a subclass.
         */
        BasePlayToolFragment getPreviewFragment();

        default void changeVideoViewStatusForNoSd() {}

        default void connectDeviceCallback(int status) {}

        void showLoadingView(boolean show);

        void setBitRateView(String bitRate);

        void showCustomToast(String msg);

        /**
         * Default no-op, so the error and key id are dropped unless a screen overrides it.
         */
        default void callbackVideoInfo(int error, String keyId) {}

        /**
         * 显示停止回放按钮
         */
        void showPauseView(boolean show);

        void setVoiceView(int streamId, boolean isOpen);

        void showPlayToast(String text);

        /**
         * 显示录像回放视频片头提示
         *
         * @param type          提示类型
         * @param show          展示还是隐藏
         * @param isAlarmVideo  是否告警录
         */
        void showPlayRecordView(int type, boolean show, boolean isAlarmVideo);

        /**
         * The explicit public is redundant because interface methods are already public; this
         * overload adds an int type to the String-only showPlayToast.
         */
        public void showPlayToast(int type, String text);

        void setVideoTime(List<VideoTimeRecord> videoTimeRecordList, boolean isDeviceTime);

        /**
         * 当前播放时间
         */
        void freshCurPlayTime(int year, int month, int day, int timeMillis);
        /**
         * Both calendar and ruler updates default to no-ops, so screens without those widgets need
         * not implement them.
         */
        default void onDateSelected(Date date) {}
        default void updateRulerCurrentTimeMillis(long timeMillis) {}

        /**
         *  显示截图图片
         */
        void showScreenShotImage(Uri uri, int videoType);
        void showBottomCall(boolean show);

        void showBottomRecord(boolean show);

        void showRecordView(boolean show);

        void showBackView(boolean show);

        /**
         *  设置声音
         */
        void setTalkVoiceVolume(int type);

        void finishActivity();

        default void invalidateToolView() {}

        default void setPreviewToolViewStatus(boolean enable) {}

        default void onSpeedClick(android.view.View view, int speedType) {}

        /**
         * Abstract queries that every screen must answer, so callers can read background and
         * playback-pause state.
         */
        boolean isBackground();

        boolean isPlaybackPause();

        void onRefreshClick();

        void resetRulerViewRecord();

        void setDelayedChangeProgressRule();

        default void setSwitchVoice(){}

        default void showPetControlView() {}

        default void onPtzClickRightDown() {}

        default void onPtzClickRightUp() {}

        default void onPtzClickLeftDown() {}

        default void onPtzClickLeftUp() {}

        default void setTwoWayIntercomParameter(int paramter) {}

        default void setTourView(boolean tourPoint) {}

        default void changePreviewAOVVideo(boolean isPan) {}

        default void setVoiceIcon() {}

        /**
         * Asked per stream id, so one screen can report recording separately for each stream.
         */
        boolean isRecording(int streamId);

        default void showLoadVideoFailed(boolean show) {}

        default void showUploadNotComplete(boolean show) {}

        default void showNoCloudLayout(boolean show) {}

        default void showHideCloudVideoEncrypted(boolean show) {}

        default void updateSwitchCloudVersionView(boolean isCameraHaveCloud){}

        /**
         * Abstract, so every screen must supply a cloud video view; the array form below defaults
         * to null.
         */
        IjkVideoView getCloudVideoView();

        /**
         * Returns null unless overridden, so callers must null-check before looping over the
         * views.
         */
        default IjkVideoView[] getCloudVideoViews(){
            return null;
        }

        void resetScreen();

        /**
         * This method and getSoundTouchType return 0 unless overridden.
         */
        default int getCurrentOrientation() {return 0;}

        default int getSoundTouchType() {return 0;}

        default void refreshAlarmMsgList(){}

        default void setCloudOpenTip(boolean on) {}

        /**
         * 宠猫显示喂食设置
         */
        default void setPetFeedSetView(boolean show) {}

        /**
         * 是否开启喵喵叫
         */
        default void setPetCallView(boolean open) {}

        /**
         * 是否开启汪汪叫
         */
        default void setPetBarkAlarmView(boolean show, boolean open) {}

        /**
         * 是否开启投喂视频
         */
        default void setPetFoodControlView(boolean open) {}

        /**
         * 喂食
         */
        default void showPetFoodControlView() {}

        default void showCalendar(boolean on){}

        default void onCloudClick() {}

        default void showResetToAddDeviceDialog() {}

        default void showResolution(boolean show, String resolution) {}

        default void onAutoStreamChange(int streamId) {}

        default void pirSetClick() {}

        default void setTabIndex(int index) {}

        default void enterFeedSet(){}

        /**
         * Success and failure callbacks for saving and deleting polygon privacy and ROI areas come
         * in matching pairs, and all of them default to no-ops, so a screen without those editors
         * ignores every result.
         */
        default void savePolygonPrivacySuccess() {}
        default void savePolygonRoiSuccess() {}

        default void deletePolygonPrivacySuccess() {}
        default void deletePolygonRoiSuccess() {}
        default void savePolygonPrivacyFailed() {}
        default void savePolygonRoiFailed() {}
        default void deletePolygonPrivacyFailed() {}
        default void deletePolygonRoiFailed() {}

        default void setFastForwardView(boolean enable) {}

        /**
         * Both password-dialog hooks get a FenrofenSetPwdDeviceListener; the defaults ignore it,
         * so no dialog appears unless a screen overrides them.
         */
        default void setCloudVideoPwdDialog(FenrofenSetPwdDeviceListener fenrofenSetPwdDeviceListener) {}

        default void setVideoPwdDialog(FenrofenSetPwdDeviceListener fenrofenSetPwdDeviceListener)  {}

        /**
         * Abstract, so every screen must handle video view status updates.
         */
        void videoViewStatus(int status);
    }

    /**
     * Has no access modifier, so it is package-private and only types in this package can refer to
     * it.
     */
    interface Presenter extends BasePresenter {

        /**
         * Receives the PPSGLSurfaceView that playback should draw to.
         */
        void setVideoView(PPSGLSurfaceView view);

        void openTheDoor();

        /**
         * 恢复回放
         *
         * @param recordPosition 时间轴上的标记位
         */
        void onResumePlaybackVideo(int recordPosition, boolean isAlarmVideo);

        /**
         * 恢复预览
         */
        void onResumePreview();

        /**
         * 获取回放视频数据
         */
        void getPlaybackVideoData();

        /**
         * 清空告警录时间
         */
        void clearAlarmTime();

        /**
         * Declared beside clearAlarmTime.
         */
        void clearVideoTime();


        /**
         * 停止播放音视频
         *
         * @param streamId
         */
        void stopPlay(int streamId);

        /**
         * 停止播放并连接设备
         */
        void stopPlayAndConnect(int streamId, FenrofenDeviceListener listener);

        /**
         * 截图
         */
        void startScreenshot(int streamId);

        /**
         * 录像
         */
        void startRecordVideo(int streamId);

        /**
         * 结束录像
         */
        void stopRecordVideo(int streamId);

        /**
         * 开始单向对讲
         */
        void startOneWayIntercom();

        /**
         * 结束单向对讲
         */
        void stopOneWayIntercom();

        void startTwoWayIntercom();

        void stopTwoWayIntercom();

        /**
         * 关闭摄像机时
         *
         * @param isOpen 是否关闭
         */
        void setCloseCamera(boolean isOpen);

        /**
         * 刷新当前播放时间
         *
         * @param year
         * @param month
         * @param day
         * @param timeMillis
         */
        void freshCurPlayTime(int year, int month, int day, int timeMillis);

        /**
         * Default no-op, so presenters without a two-way intercom parameter need not implement it.
         */
        default void setTwoWayIntercomParameter(int parameter) {}

        /**
         * 设置声音
         */
        default void setSoundTouch(int type) {}

        /**
         * Abstract, so every presenter must answer this query.
         */
        boolean isLowPowerDevice();

        default void showPetFeed(){}

        void postUpDataDevice(String support);

        void setFlightSwitch(boolean enable);

        void setMotionAlarm(boolean on);

        void setRoi(RoiInfo roiInfo);

        void setRgbLightSwitch(boolean on);

        /**
         * The polygon privacy, ROI and smart ROI setters each take a string plus a flash flag and
         * default to no-ops.
         */
        default void setPolygonPrivacy(String privacy, boolean flash){}

        default void setPolygonRoi(String roi, boolean flash){}

        default void setSmartPolygonRoi(String smartPolygonRoi, boolean isSetFLash) {}

        /**
         * Same signature as the View's updatePopVoiceView.
         */
        default void updatePopVoiceView(boolean show, boolean on){}

        /**
         * The direction is passed as a string, and stopPTZControl below takes no direction, so one
         * stop call ends whichever move is running.
         */
        void startPTZControl(String type);

        void stopPTZControl();
    }

}
