/*
 * Drives a two-mode video playback screen: an int type picks the mode, 0 for the device playback
 * mode (the one getPlaybackVideoData asks for SD-card video) and any other value for the cloud
 * playback mode. initData must run before the other methods. It reads the camera, type and
 * optional seek time from the bundle, parses the date fields, builds both modes with this
 * presenter and the view, and loads the per-camera sound setting. The modes then share state held
 * here (date fields, seekTime, playing and pause flags) through the getters and setters. Most
 * screen actions simply look up the current mode and forward to it.
 */
package com.dormelin.weeye.presenter.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.ToastUtils;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.play.PairPlayBackCloudControlMode;
import com.dormelin.weeye.play.PairPlayBackControlMode;
import com.dormelin.weeye.play.PairVideoMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class PairPlayBackPresenter implements PairPlayBackContract.Presenter{

    protected Context context;
    private PairPlayBackContract.View view;
    private  FenrofenDeviceController mDeviceController;
    protected CameraInfo cameraInfo;
    private int type;
    private PPSGLSurfaceView[] surfaceViews;
    /**
     * Filled by initData with the device mode first, then the cloud mode.
     */
    private List<PairVideoMode> playVideoModeList = new ArrayList<>();
    private boolean isVertical = true;
    protected boolean isEnableSound;//是否启用声音解码；
    private PairPlayBackControlMode pairPlayBackControlMode;//回放
    private PairPlayBackCloudControlMode pairPlayBackCloudControlMode;//云回放
    protected SharedPreferences soundPreferences;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    /**
     * Starts true, so the screen counts as playing until a mode calls setPlaying(false).
     */
    protected boolean isPlaying = true;
    protected String seekTime;//定位时间
    protected boolean isVideoPause;//视窗是否暂停
    private boolean isFromMessage = false;


    /**
     * context stays null unless the view is itself a Context. In that case stopPlay skips its
     * finishing check, and initData uses its own context parameter rather than this field.
     */
    @Inject
    public PairPlayBackPresenter(PairPlayBackContract.View view) {
        if (view instanceof Context) {
            this.context = (Context) view;
        }
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        // The bundle must carry a CameraInfo here, because the sound lookup below calls getSnNum
        // on it.
        cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        // Resets the singleton's cached device params, the same store that getCachedDeviceParams
        // reads later.
        FenrofenUser.getInstance().setCachedDeviceParamsNull();
        type = bundle.getInt("type", 0);
        // The empty default means no seek time, and init then falls back to today's date.
        seekTime = bundle.getString("time", "");
        //初始化日期
        init(seekTime);
        pairPlayBackControlMode = new PairPlayBackControlMode(this,view,context);
        playVideoModeList.add(pairPlayBackControlMode);
        soundPreferences = context.getSharedPreferences("SOUNDINFOS",
                Context.MODE_PRIVATE);
        // The key is the camera's serial number, so each camera keeps its own sound choice; it is
        // off when nothing is stored.
        isEnableSound = soundPreferences.getBoolean(cameraInfo.getSnNum(), false);
        CustomUiManager.getCloudStorageEnable(context);
        if (!TextUtils.isEmpty(seekTime)) {
            // Rewrites any non-empty seek time as 14 digits: the year padded to 4 and the other
            // fields to 2, so a month of 3 becomes "03".
            seekTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", year, month, day, hour, minute, second);
        }
        // Only type 1 hands the seek time to the cloud mode; any other type passes null.
        pairPlayBackCloudControlMode = new PairPlayBackCloudControlMode(this, view, context, type == 1 ? seekTime : null,this.view.getCloudVideoViews());
        playVideoModeList.add(pairPlayBackCloudControlMode);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Strips spaces, dashes and colons, then reads fixed positions. After stripping, the string
     * needs at least 14 digits, or substring or valueOf throws. On empty input only the date is
     * set, from today, with Calendar's 0-based month shifted by one. Hour, minute and second keep
     * their earlier values.
     */
    public void init(String time){
        if(!TextUtils.isEmpty(time)){
            time = time.replace(" ", "");
            time = time.replace("-", "");
            time = time.replace(":", "");
            year = Integer.valueOf(time.substring(0,4));
            month = Integer.valueOf(time.substring(4,6));
            day = Integer.valueOf(time.substring(6,8));
            hour = Integer.valueOf(time.substring(8,10));
            minute= Integer.valueOf(time.substring(10,12));
            second = Integer.valueOf(time.substring(12,14));
        }else{
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH)+1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    /**
     * Needs initData first, since the device mode is created there.
     */
    public void setSurfaceViews(PPSGLSurfaceView[] surfaceViews) {
        this.surfaceViews = surfaceViews;
        pairPlayBackControlMode.setSurfaceViews(surfaceViews);
    }

    /**
     * Type 0 resumes the device mode and 1 resumes the cloud mode; any other value does nothing.
     */
    @Override
    public void onResumePlaybackVideo(int type, boolean isResume) {//回放界面的 onResume
        if (type == 0) {
            if (pairPlayBackControlMode != null) {
                pairPlayBackControlMode.onResumePlaybackVideo(type, isResume);
            }
        } else if (type == 1) {
            if (pairPlayBackCloudControlMode != null) {
                pairPlayBackCloudControlMode.onResumeCloudVideo(isResume);
            }
        }
    }

    @Override
    public void stopPlay(int type) {
        // Does nothing while the hosting activity is finishing; this check applies only when the
        // context is a BaseActivity.
        if (context instanceof BaseActivity) {
            if (((BaseActivity) context).isFinishing()) {
                return;
            }
        }
        PairVideoMode currentVideoMode = getCurPlayMode(type);
        if (currentVideoMode != null) {
            currentVideoMode.stopPlay(type);
        }
    }


    public boolean isEnableSound() {
        return isEnableSound;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isVideoPause() {
        return isVideoPause;
    }

    public void setVideoPause(boolean videoPause) {
        isVideoPause = videoPause;
    }

    /**
     * Saves under the same serial-number key that initData reads; apply() writes asynchronously.
     */
    public void setEnableSound(boolean enableSound) {
        Logger.d("sound----", "1");
        isEnableSound = enableSound;
        soundPreferences.edit()
                .putBoolean(cameraInfo.getSnNum(), enableSound).apply();
    }

    public DeviceParams getCachedDeviceParams(){
        return FenrofenUser.getInstance().getCachedDeviceParams();
    }

    @Override
    public void setSoundTouch(int soundTouchType) {
        ToastUtils.getInstance().showToast("回放变声："+soundTouchType);
    }

    @Override
    public void getPlaybackVideoData() {
        if (pairPlayBackControlMode != null) {
            pairPlayBackControlMode.getSdcardVideo();
        }
    }

    @Override
    public boolean isLowPowerDevice() {
        // True only for device type ids 4 or 5 whose pwm value is nonzero.
        return (cameraInfo.getDevTypeID() == 4 || cameraInfo.getDevTypeID() == 5) && cameraInfo.getPwm() != 0;
    }

    @Override
    public void freshCurPlayTime(int type , int startTime, int videoTime,int currentTime) {
        view.freshCurPlayTime(type ,startTime, videoTime, currentTime);
    }

    @Override
    public void startScreenshot(int type) {//type 是回放的还是云存界面的
        // The mode gets a fixed 0 or 1, so any nonzero type reaches the cloud mode as 1.
        if (type == 0) {
            pairPlayBackControlMode.onScreenshot(0);
        } else {
            pairPlayBackCloudControlMode.onScreenshot(1);
        }
    }

    @Override
    public void startRecordVideo(int type){
        PairVideoMode currentVideoMode = getCurPlayMode(type);
        if(currentVideoMode != null){
            currentVideoMode.startRecordVideo(type);
        }
    }

    @Override
    public void stopRecordVideo(int type){
        PairVideoMode currentVideoMode = getCurPlayMode(type);
        if(currentVideoMode != null){
            currentVideoMode.stopRecordVideo();
        }
    }

    public FenrofenDeviceController getDeviceController(){
        return FenrofenUser.getInstance().getController();
    }

    public PairPlayBackControlMode getPairPlayBackControlMode() {
        return pairPlayBackControlMode;
    }

    /**
     * 0 maps to the device mode and every other value to the cloud mode; both are null before
     * initData.
     */
    public PairVideoMode<?, ?> getCurPlayMode(int type) {
        return type == 0 ? pairPlayBackControlMode : pairPlayBackCloudControlMode;
    }

    public void showCalendar(int type) {
        PairVideoMode currentVideoMode = getCurPlayMode(type);
        if (currentVideoMode != null) {
            currentVideoMode.showCalendar();
        }
    }

    public void addAlarmTime(int type, ArrayList<VideoTimeRecord> videoTimeRecordArray) {
        if(view != null){
            view.addAlarmTime(type, videoTimeRecordArray);
        }
    }

    /**
     * Forwards teardown to the device mode.
     */
    public   void onDestroy() {
        if (pairPlayBackControlMode != null) {
            pairPlayBackControlMode.onDestroy();
        }
    }

    public boolean isVertical() {
        return isVertical;
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    /**
     * The date fields filled by init, readable and changeable by anyone holding this presenter.
     */
    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public String getSeekTime() {
        return seekTime;
    }

    public void setSeekTime(String seekTime) {
        this.seekTime = seekTime;
    }
}
