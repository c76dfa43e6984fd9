/*
 * Drives single-camera play for one screen: it reads the camera and an optional start time from
 * the bundle, makes that camera the SDK's current one, and builds one play mode per page. If the
 * bundle has no camera the activity is finished and no mode is built. Most calls go to the mode of
 * the view's current page, falling back to the live mode when that page has none, while talk and
 * live resume go straight to the live mode. The sound switch is kept per camera serial in the
 * "SOUNDINFOS" preferences. initData or initDataWithNoPlayback must run before the other calls,
 * since the context, camera and modes are set there; finish stops every page and closes the link,
 * and onDestroy releases the cloud mode.
 */
package com.dormelin.weeye.presenter.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.RoiInfo;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.play.PlaybackCloudControlMode;
import com.dormelin.weeye.play.PlaybackSdControlMode;
import com.dormelin.weeye.play.PreviewControlMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Base presenter of single-camera play. It holds the camera, the start time of a playback (extra
 * "time", yyyy-MM-dd HH:mm:ss) and the play modes by page: 0 live, 1 SD card, 2 cloud. Calls go
 * to the mode of the view's current page.
 */
public class SingleVideoPlayPresenter implements SingleVideoPlayContract.Presenter {
    public static final int MODE_PREVIEW = 0;
    public static final int MODE_SD = 1;
    public static final int MODE_CLOUD = 2;
    private final SingleVideoPlayContract.View view;
    protected Context context;
    protected Bundle bundle;
    protected CameraInfo cameraInfo;
    protected String seekTime = "";
    protected SharedPreferences soundPreferences;
    protected boolean isEnableSound;
    /**
     * Holds the playback start set by init; the getters below read their fields from it.
     */
    private final Calendar time = Calendar.getInstance();
    /**
     * Indexed by MODE_PREVIEW, MODE_SD and MODE_CLOUD; every slot stays null until initData or
     * initDataWithNoPlayback fills it, and the SD and cloud slots only through initData.
     */
    private final PlayVideoMode[] playVideoModes = new PlayVideoMode[3];

    public SingleVideoPlayPresenter(SingleVideoPlayContract.View view) {
        this.view = view;
    }

    /** Live view, SD card and cloud playback. */
    @Override
    public void initData(Context context, Bundle bundle) {
        initDataWithNoPlayback(context, bundle);
        // initDataWithNoPlayback has already finished the activity when the camera is missing, so
        // the playback modes are only built for a real camera.
        if (cameraInfo != null) {
            playVideoModes[MODE_SD] = new PlaybackSdControlMode(this, view, context);
            playVideoModes[MODE_CLOUD] = new PlaybackCloudControlMode(this, view, context);
        }
    }

    /** Live view only. */
    public void initDataWithNoPlayback(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
        cameraInfo = bundle == null ? null : (CameraInfo) bundle.getSerializable("cameraInfo");
        if (cameraInfo == null) {
            view.finishActivity();
            return;
        }
        FenrofenUser.getInstance().setCameraInfo(cameraInfo);
        // A missing "time" extra gives "", which init treats as now.
        seekTime = bundle.getString("time", "");
        init(seekTime);
        soundPreferences = context.getSharedPreferences("SOUNDINFOS", Context.MODE_PRIVATE);
        // Defaults to off for a serial never saved.
        isEnableSound = soundPreferences.getBoolean(cameraInfo.getSnNum(), false);
        playVideoModes[MODE_PREVIEW] = new PreviewControlMode(this, view, context);
    }

    /** Sets the play time from "yyyy-MM-dd HH:mm:ss"; now when empty or unreadable. */
    public void init(String seekTime) {
        // Reset to now before parsing, so an empty or unreadable string never leaves the time of
        // an earlier call in place.
        time.setTimeInMillis(System.currentTimeMillis());
        if (!TextUtils.isEmpty(seekTime)) {
            try {
                // The string is parsed with the CommonUtils.DATE_FORMAT pattern, and Locale.US
                // keeps the parse independent of the device's locale.
                time.setTime(new SimpleDateFormat(CommonUtils.DATE_FORMAT, Locale.US).parse(seekTime));
            } catch (ParseException ignored) {
                // the current time stands
            }
        }
    }

    public Bundle getBundle() {
        return bundle;
    }

    public Context getContext() {
        return context;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public int getYear() {
        return time.get(Calendar.YEAR);
    }

    public int getMonth() {
        // Calendar months start at 0, so March is stored as 2 and returned as 3.
        return time.get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return time.get(Calendar.DAY_OF_MONTH);
    }

    public int getHour() {
        return time.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return time.get(Calendar.MINUTE);
    }

    public int getSecond() {
        return time.get(Calendar.SECOND);
    }

    public boolean isEnableSound() {
        return isEnableSound;
    }

    /** Remembered per camera serial. */
    public void setEnableSound(boolean enableSound) {
        isEnableSound = enableSound;
        // Before initialisation there are no preferences, so only the field changes and nothing is
        // saved.
        if (soundPreferences != null) {
            soundPreferences.edit().putBoolean(cameraInfo.getSnNum(), enableSound).apply();
        }
    }

    public FenrofenDeviceController getDeviceController() {
        return FenrofenUser.getInstance().getController();
    }

    public PlayVideoMode getCurPlayMode(int page) {
        return getPlayVideoMode(page);
    }

    public PlayVideoMode getPlayVideoMode(int page) {
        // An index outside 0 to 2 gives null instead of throwing, and so does a slot not built
        // yet.
        return page >= 0 && page < playVideoModes.length ? playVideoModes[page] : null;
    }

    private PlayVideoMode current() {
        // The live mode takes over when the view's page is out of range or has no mode, as with
        // initDataWithNoPlayback.
        PlayVideoMode mode = getPlayVideoMode(view.getCurrentPosition());
        return mode != null ? mode : playVideoModes[MODE_PREVIEW];
    }

    private PreviewControlMode preview() {
        // The cast holds because slot 0 only ever receives a PreviewControlMode; it is null before
        // initialisation.
        return (PreviewControlMode) playVideoModes[MODE_PREVIEW];
    }

    private int currentStreamId() {
        // The stream id is looked up again on each call, so a change saved in
        // "videoType_Preference" takes effect at the next resume.
        return CommonUtils.getCurrentStreamId(context.getSharedPreferences("videoType_Preference", Context.MODE_PRIVATE), cameraInfo);
    }

    /** The surface of the live view and of SD playback. */
    @Override
    public void setVideoView(PPSGLSurfaceView videoView) {
        // Each mode that is a PreviewControlMode gets the one surface, wrapped in a one-element
        // array.
        for (PlayVideoMode mode : playVideoModes) {
            if (mode instanceof PreviewControlMode) {
                ((PreviewControlMode) mode).setVideoViews(new PPSGLSurfaceView[]{videoView});
            }
        }
    }

    public void startPreview3(PPSGLSurfaceView videoView, int streamId) {
        preview().startPreview3(videoView, streamId);
    }

    public void startPreview3(PPSGLSurfaceView[] videoViews, int streamId) {
        for (int i = 0; i < videoViews.length; i++) {
            // Stream tags start at 3, so the first surface is tagged 3 and the second 4.
            videoViews[i].setStreamTag(i + 3);
        }
        preview().startPreview3(videoViews, streamId);
    }

    @Override
    public void onResumePreview() {
        preview().onResumePreview(currentStreamId());
    }

    /** Live view on several surfaces, one per lens. */
    public void onResumePreview(PPSGLSurfaceView... videoViews) {
        preview().setVideoViews(videoViews);
        preview().onResumePreview(currentStreamId());
    }

    @Override
    public void onResumePlaybackVideo(int recordPosition, boolean isAlarmVideo) {
        // The current mode resumes with both of its flags set to true.
        current().onResumePlaybackVideo(true, true);
    }

    @Override
    public void getPlaybackVideoData() {
        // Reloads the alarm and video data for the day the current mode is already on.
        current().resetAlarmAndVideoData(current().getCurPlayDay());
    }

    @Override
    public void stopPlay(int page) {
        PlayVideoMode mode = getPlayVideoMode(page);
        // A page out of range or without a mode is skipped, which lets finish walk every page.
        if (mode != null) {
            mode.stopPlay(page);
        }
    }

    @Override
    public void stopPlayAndConnect(int streamId, FenrofenDeviceListener listener) {
        current().stopPlay(streamId, listener);
    }

    @Override
    public void startScreenshot(int streamId) {
        current().onScreenshot(streamId);
    }

    @Override
    public void startRecordVideo(int streamId) {
        current().startRecordVideo(streamId);
    }

    @Override
    public void stopRecordVideo(int streamId) {
        current().stopRecordVideo();
    }

    @Override
    public void startTwoWayIntercom() {
        // Talk always goes to the live mode, whatever page is showing; 2 starts two-way talk and 1
        // one-way talk, and both stop through stopVoiceTalk.
        preview().startVoiceTalk(2);
    }

    @Override
    public void stopTwoWayIntercom() {
        preview().stopVoiceTalk();
    }

    @Override
    public void startOneWayIntercom() {
        preview().startVoiceTalk(1);
    }

    @Override
    public void stopOneWayIntercom() {
        preview().stopVoiceTalk();
    }

    @Override
    public void freshCurPlayTime(int year, int month, int day, int timeMillis) {
        view.freshCurPlayTime(year, month, day, timeMillis);
    }

    @Override
    public boolean isLowPowerDevice() {
        return FenrofenDeviceUtil.isLowPowerDevice(cameraInfo);
    }

    @Override
    public void startPTZControl(String type) {
        FenrofenUser.getInstance().startPTZControl(type);
    }

    @Override
    public void stopPTZControl() {
        FenrofenUser.getInstance().stopPTZControl();
    }

    @Override
    public void setPolygonRoi(String roi, boolean flash) {
        FenrofenUser.getInstance().setPolygonRoi(roi, saved());
    }

    @Override
    public void setSmartPolygonRoi(String smartPolygonRoi, boolean isSetFLash) {
        FenrofenUser.getInstance().setSmartPolygonRoi(smartPolygonRoi, saved());
    }

    private ISetDeviceParamsCallback saved() {
        // Each save gets its own callback, which reports success or failure to the view.
        return new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                view.savePolygonRoiSuccess();
            }

            @Override
            public void onFailed(int code, String error) {
                view.savePolygonRoiFailed();
            }
        };
    }

    // The single-camera screens offer no door, light, motion, ROI or sleep switches of their own.

    @Override
    public void openTheDoor() {
    }

    @Override
    public void clearAlarmTime() {
    }

    @Override
    public void clearVideoTime() {
    }

    @Override
    public void setCloseCamera(boolean isOpen) {
    }

    @Override
    public void postUpDataDevice(String support) {
    }

    @Override
    public void setFlightSwitch(boolean enable) {
    }

    @Override
    public void setMotionAlarm(boolean on) {
    }

    @Override
    public void setRoi(RoiInfo roiInfo) {
    }

    @Override
    public void setRgbLightSwitch(boolean on) {
    }

    /** Stops every mode and closes the link to the camera. */
    public void finish() {
        // Pages without a mode are skipped by stopPlay's null check.
        for (int page = 0; page < playVideoModes.length; page++) {
            stopPlay(page);
        }
        FenrofenDeviceController controller = getDeviceController();
        if (controller != null) {
            // The link is closed only after every mode has stopped, and only when the SDK has a
            // controller.
            controller.stopConnect(null);
        }
    }

    public void onDestroy() {
        // Only the cloud mode has an onDestroy here; the cast holds because slot 2 only receives a
        // PlaybackCloudControlMode, and the slot is null when playback was never built.
        PlaybackCloudControlMode cloud = (PlaybackCloudControlMode) playVideoModes[MODE_CLOUD];
        if (cloud != null) {
            cloud.onDestroy();
        }
    }
}
