/*
 * Runs an intercom settings screen on top of the single-video player presenter. initData reads a
 * CameraInfo from the bundle and, for devices with video, builds an IntercomVideoControlMode; for
 * devices without video it only fetches device params to show network strength. Preview, stop,
 * two-way talk and destroy calls are forwarded to that mode object only when it exists, so they do
 * nothing on video-less devices. Microphone and speaker volumes are stored per serial number,
 * applied to MwAudioSdk and reported to the view through a Handler, and finish closes the device
 * connection.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.RoiInfo;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.play.IntercomVideoControlMode;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.fragment.BasePlayToolFragment;
import com.vc.audio.MwAudioSdk;

public class IntercomSettingPresenter extends SingleVideoPlayPresenter implements IntercomSettingContract.Presenter {
    private final String TAG = this.getClass().getSimpleName();
    private IntercomSettingContract.View view;
    private CameraInfo cameraInfo;
    private IntercomVideoControlMode playVideoMode;
    private final int MSG_SET_VOLUME_SUCCESS =  2001;
    private final int MSG_SET_VOLUME_FAILED = 2002;
    private Context context;
    private Bundle bundle;
    private boolean noVideo = false;
    /**
     * Handler(Callback) binds to the Looper of the thread that creates the presenter, so that
     * thread must have one; volume results are dropped once the view says it is closed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (view.isViewClose()){
                return false;
            }
            switch (msg.what){
                case MSG_SET_VOLUME_SUCCESS:
                    view.showSetVolumeResult(true);
                    break;
                case MSG_SET_VOLUME_FAILED:
                    view.showSetVolumeResult(false);
                    break;
            }
            return false;
        }
    });

    public IntercomSettingPresenter(IntercomSettingContract.View view) {
        super(view);
        this.view = view;
    }

    public boolean isNoVideo() {
        return noVideo;
    }

    @Override
    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public void initData(final Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
        // A bundle without a cameraInfo entry closes the screen and leaves playVideoMode null, so
        // every forwarding method below becomes a no-op; a null bundle itself would throw here.
        cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        if (cameraInfo == null) {
            view.finishActivity();
            return;
        }
        // Device types 15 and 12 have no video stream
        if (cameraInfo.getDevTypeID() == 15 || cameraInfo.getDevTypeID() == 12){
            noVideo = true;
        }
        // Only video devices get a player; the others go through the device-params request purely
        // to fill the network indicator.
        if (!noVideo){
            initVideo();
        }else {
            // The camera is placed on the shared FenrofenUser instance before its params are
            // requested.
            FenrofenUser.getInstance().setCameraInfo(cameraInfo);
            FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
                @Override
                public void onSuccess(DeviceParams deviceParams) {
                    int signalStrength = deviceParams.getWifiStrength();
                    int connectType = deviceParams.getNetMode();
                    // Strength is shown as a percent string, so a WiFi strength of 73 becomes
                    // "73%" next to the net mode.
                    view.setNetworkStrengthView(connectType, "" + signalStrength + "%");
                }

                // A failed request is ignored and leaves the network view as it was.
                @Override
                public void onFailed(int i, String s) {
                }
            });
        }
    }

    public void initVideo() {
        // soundPreferences and isEnableSound are inherited from the parent presenter; the sound
        // flag is keyed by serial number and defaults to off when nothing was stored.
        soundPreferences = context.getSharedPreferences("SOUNDINFOS", Context.MODE_PRIVATE);
        // 初始化当前设备声音状态 sn
        isEnableSound = soundPreferences.getBoolean(cameraInfo.getSnNum(), false);
        playVideoMode = new IntercomVideoControlMode(this, view, context, 2);
        playVideoMode.initBroadcastReceiver();
        playVideoMode.setPopMechanical(false);
    }

    @Override
    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public PlayVideoMode getPlayVideoMode() {
        return playVideoMode;
    }

    @Override
    public void startPreview3(PPSGLSurfaceView view, int streamId) {
        if (playVideoMode != null) {
            playVideoMode.startPreview3(view, streamId);
        }
    }

    @Override
    public void startPreview3(PPSGLSurfaceView[] views, int streamId) {
        if (playVideoMode != null) {
            // Each surface is tagged with its index plus 3, so a two-view array gets tags 3 and 4.
            for (int i = 0; i < views.length; i++) {
                views[i].setStreamTag(i + 3);
            }
            playVideoMode.startPreview3(views, streamId);
        }
    }

    @Override
    public void startScreenshot(int type) {

    }

    @Override
    public void startRecordVideo(int type) {

    }

    @Override
    public void stopRecordVideo(int type) {

    }

    @Override
    public void setVideoView(PPSGLSurfaceView view) {
        if (playVideoMode != null) {
            playVideoMode.setVideoView(view);
        }
    }

    @Override
    public void onResumePreview() {
        if (playVideoMode != null && cameraInfo != null) {

            // The default stream id arrives as a string; anything non-numeric falls back to stream
            // 0.
            String defaultId = CommonUtils.getDefaultStreamId(cameraInfo);
            int videoId = 0;
            try {
                videoId = Integer.parseInt(defaultId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            playVideoMode.onResumePreview(videoId);
        }
    }

    @Override
    public void stopPlay(int mode) {
        // Stopping is skipped while the hosting activity is already finishing.
        if (getContext() instanceof BaseActivity){
            if (((BaseActivity)context).isFinishing()){
                return;
            }
        }
        if (playVideoMode != null) {
            playVideoMode.stopPlay(mode);
        }
    }

    @Override
    public void stopPlayAndConnect(int videoId, FenrofenDeviceListener listener) {

    }

    @Override
    public void onResumePreview(PPSGLSurfaceView[] views) {
        if (playVideoMode != null) {
            // The preview fragment's current video id wins when a fragment exists; otherwise the
            // camera's default stream id is parsed the same way as in onResumePreview().
            if (view.getPreviewFragment() != null) {
                BasePlayToolFragment fragment = view.getPreviewFragment();
                fragment.showRecordView(true, false);
                int currId = fragment.getCurVideoId();
                playVideoMode.onResumePreview(views, currId);
            } else {
                String defaultId = CommonUtils.getDefaultStreamId(cameraInfo);
                Logger.i(TAG,"deviceController-videoId = defaultId"+defaultId);
                int videoId = 0;
                try {
                    videoId = Integer.parseInt(defaultId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                playVideoMode.onResumePreview(views, videoId);
            }
        }
    }

    @Override
    public void startTwoWayIntercom() {
        if (playVideoMode != null) {
            playVideoMode.startVoiceTalk(2);
        }
    }

    @Override
    public void startOneWayIntercom() {

    }

    @Override
    public void stopTwoWayIntercom() {
        if (playVideoMode != null) {
            playVideoMode.stopVoiceTalk(2);
        }
    }

    @Override
    public void stopOneWayIntercom() {

    }

    @Override
    public void startPTZControl(String param) {

    }

    @Override
    public void stopPTZControl() {

    }

    @Override
    public void getPlaybackVideoData() {

    }

    @Override
    public void setMotionAlarm(boolean isOpen) {

    }

    @Override
    public void setRoi(RoiInfo roiInfo) {

    }

    @Override
    public void setFlightSwitch(boolean isOpen) {

    }

    @Override
    public void postUpDataDevice(String cameraSettingInfo) {

    }

    @Override
    public void finish() {
        // The connection is closed only when video was set up, using the controller currently held
        // by FenrofenUser.
        if (playVideoMode != null) {
            stopConnect(FenrofenUser.getInstance().getController());
        }
    }

    /**
     * A null controller is skipped, and the close result is only logged, never reported to the
     * view.
     */
    private void stopConnect(FenrofenDeviceController controller){
        if (controller != null){
            Logger.i(TAG,"deviceController-开始关洞"+controller);
            controller.stopConnect(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    Logger.i(TAG,"deviceController-关闭洞成功:"+controller);
                }

                @Override
                public void onFailed(String s) {
                    Logger.i(TAG,"deviceController-关闭洞失败:"+controller);
                }
            });
        }
    }

    @Override
    public PlayVideoMode getCurPlayMode(int videoId) {
        return playVideoMode;
    }

    @Override
    public void clearAlarmTime() {

    }

    @Override
    public void clearVideoTime() {

    }

    @Override
    public void freshCurPlayTime(int hour, int min, int sec, int date) {

    }

    @Override
    public void onResumePlaybackVideo(int seekSecond, boolean isPlaying) {

    }

    @Override
    public void setVolumeMicrophone(int volume) {
        // Success is posted whenever the view is open, since this path has no failure branch.
        MMKVUtil.setData("DEVICE_VOLUME_MICROPHONE" + getCameraInfo().getSnNum(), volume);
        MwAudioSdk.setMicGain((float) volume / 100);
        if (handler != null && !view.isViewClose()){
            handler.sendEmptyMessage(MSG_SET_VOLUME_SUCCESS);
        }
    }

    @Override
    public void setVolumeSpeaker(int volume) {
        // Same scaling and per-serial storage as the microphone, applied to speaker gain.
        MMKVUtil.setData("DEVICE_VOLUME_SPEAKER" + getCameraInfo().getSnNum(), volume);
        MwAudioSdk.setSpeakerGain((float) volume / 100);
        if (handler != null && !view.isViewClose()){
            handler.sendEmptyMessage(MSG_SET_VOLUME_SUCCESS);
        }
    }

    @Override
  public boolean isLowPowerDevice() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Releases the player only if initVideo created one.
        if (playVideoMode != null) {
            playVideoMode.onDestroy();
        }
    }
}
