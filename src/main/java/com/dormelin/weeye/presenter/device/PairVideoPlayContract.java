/*
 * Groups the two interfaces of a live-preview screen's presenter and view contract; the class has
 * no members of its own. Presenter is package-private and View is public, and both extend
 * BasePresenter. Default no-op methods let implementers leave optional features unimplemented.
 * View's getPresenter ties each view to a PairVideoPlayPresenter.
 */
package com.dormelin.weeye.presenter.device;

import android.net.Uri;

import com.fenrofen.base.base.BasePresenter;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;
import com.dormelin.weeye.view.fragment.PairPreviewToolFragment;

public class PairVideoPlayContract {
    interface Presenter extends BasePresenter{
        int getCurrentPipMode();//获取当前变焦模式 判断是实时还是回放的
        void setFlightSwitch(boolean isOpen);
        void startOneWayIntercom();
        void stopOneWayIntercom();
        /**
         * from tells the implementer which screen asked for the screenshot.
         */
        void startScreenshot(int from);//开始截屏
        void startPTZControl(String cmd);//开始云台控制操作
        void stopPTZControl();
        void setCloseCamera(boolean isOpen);
        void startRecordVideo(int type);
        void stopRecordVideo(int type);
        void stopPlay(int type);//单路关闭视频

        void stopTwoWayIntercom();

        void startTwoWayIntercom();

        /**
         * A no-op by default; only implementers that support intercom modes need to override it.
         */
        default void setTwoWayIntercomParameter(int mode){
        }

        default void setSoundTouch(int soundTouchType){

        }

        void onResumePreview();

    }
    /**
     * View also extends BasePresenter, so view implementers must provide that interface's methods
     * too.
     */
    public interface View extends BasePresenter{
        void setPtzControlView(boolean isCloud);
        void showPtzControlView();
        void showRecordView(boolean isShow);
        void showPlayRecordView(int type, boolean isStartPlay, boolean isVertical);//0:在实时界面停止回放；1：开始回放视频；2：正在回放视频；3:停止了回放视频；4:竖屏情况下开始回放视频；5：停止回放视频
        void setMotionView(boolean isCloud, boolean isOpen);
        void setPirAlarmView(boolean isOpen, boolean isLow);
        void setPresetPointView(boolean isOpen);
        void setPlayBackView(boolean isCloud);
        void setVoiceView(int currentSoundType, boolean isCloud);
        void setVoiceTalkView(boolean isOpen, boolean isCloud);
        void setCloseCamera(boolean isOpen, boolean isCloud);
        void splitScreen(boolean isOpen);
        void setSleepView(int sleepType);
        /**
         * Reports whether recording is active for the given type.
         */
        boolean isRecording(int type);
        void stopSleepView();
        void setSplitScreenView(boolean isCloud);
        void changePreviewVideo(int type);
        void showScreenShotImage(Uri uri, int from);
        void hiddenScreenShotImage();
        void autoHideToolView();
        /**
         * Lets collaborators reach the presenter through the view.
         */
        PairVideoPlayPresenter getPresenter();
        void playBack();
        void playSuccess(int type);
        void finishActivity();
        void pipSwitch(boolean isOpen);
        void onChangeScreen();
        void setBitRateView(String realPlayBitrate);
        void setNetworkStrengthView(int strength, String netspeed);
        void showSpeedDialog(boolean show);

        void playFailed(int state);

        void connectFailed(int state);

        int getCurrentPipMode();

        /**
         * Takes an int rather than text, unlike showPlayToast, which takes the message string.
         */
        void showToast(int string);

        void showPTZCloudLandView(boolean showTools);

        void hideLandToolBar(boolean isVertical);

        void setLightSwitchView(boolean isOpen, boolean isCloud);

        void videoViewStatus(int playStatus);//视窗状态

        void setNetworkStrengthViewIot(int netStatus);

        void startShowSirenTimeView(int state);

        boolean isBackground();

        void showPlayToast(String content);

        void showLoadingView(boolean show);

        void setBatteryPercent(boolean isCloud, boolean isShow, int batteryPercent);

        void showDoubleTalkView(boolean isCaptured, String text);

        void freshDoubleTalkView(String time);

        /**
         * These two work as a pair: the click handler requests audio permission, and the check
         * returns whether it is granted.
         */
        void requestAudioPermissionClick();
        boolean onCheckAudioPermissionClick();

        PairPreviewToolFragment getPreviewFragment();
        default void setTwoWayIntercomParameter(int mode){
        }

        void setTalkVoiceVolume(int volume);

        default void initSetView(boolean isBack){

        }

        default void setVideoPwdDialog(FenrofenSetPwdDeviceListener listener){

        }

        /**
         * Returns 0 unless the implementer overrides it.
         */
        default int getSoundTouchType(){
          return   0;
        }

        /**
         * The connection result arrives as an int, not a boolean, so implementers compare values.
         */
        default void connectDeviceCallback(int isConnect){

        }

        void onRefreshClick();

        void showPrefabricationPoint();

        void showPresetSnapShot(String filePath,String presetId);

    }


}
