/*
 * Base for a single-stream player. Subclasses do connection, preview, playback, recording,
 * snapshots and camera control, while this class keeps the single-play presenter and view, the
 * chosen playback date and time fields, the current play day and the reconnecting flag. It builds
 * timestamped picture and video paths under a per-device folder and records the latest one in
 * currentPath. It also wraps the audio permission check and request, and shows a toast through the
 * view when a request is denied. The permission helpers cast mContext to Activity, so it must be
 * one.
 */
package com.dormelin.weeye.play;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.util.Func;
import com.fenrofen.base.util.PermissionUtil;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class PlayVideoMode {

    public static final int UI_ACTIVE_ALL = -1;
    public static final int UI_ACTIVE_NO = -2;
    /**
     * The permission that onCheckAudioPermissionClick checks and that both request helpers ask
     * for.
     */
    public final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    protected Context mContext;
    /**
     * Used here only by the denial toast in requestAudioPermission; other use goes through the
     * getter.
     */
    private SingleVideoPlayContract.View viewCallback;
    private SingleVideoPlayPresenter controlCallback;
    /**
     * 视频搜索获得的视频回放器所需要的年、月、日
     */
    public int mChangeYear;
    public int mChangeMonth;
    public int mChangeDay;
    /**
     * Public and set directly by callers; no method in this class reads these time fields.
     */
    public int mChangeHour;
    public int mChangeMinute;
    public int mChangeSecond;
    /**
     * 是否需要获取视频流信息
     */
    protected boolean enableGetVideoInfo = false;
    /**
     * 获取视频流信息
     */
    protected final int HANDLER_MSG_GET_VIDEO_STREAM_INFO = 0x3001;
    /**
     * The base setUiActiveFlag stores nothing, so this stays UI_ACTIVE_ALL unless a subclass
     * assigns it.
     */
    protected int uiActiveFlag = UI_ACTIVE_ALL;
    /**
     * Read once when the instance is built. Each picture and video path is placed under it, in a
     * folder per device.
     */
    protected String DOCUMENT_SCREENSHOTS_VIDEOS_PATH = FileUtil.getInstance().getScreenshotsVideosPath();
    /**
     * The last path built by getPicturePath or getVideoPath. It is empty until one of them runs.
     */
    protected String currentPath = "";
    private String mCurPlayDay;
    private boolean isReconnecting = false;

    /**
     * Takes the presenter first, then the view, then the context. The context must be an Activity,
     * because the permission helpers cast it to one.
     */
    public PlayVideoMode(SingleVideoPlayPresenter controlCallback, SingleVideoPlayContract.View viewCallback, Context mContext) {
        this.controlCallback = controlCallback;
        this.viewCallback = viewCallback;
        this.mContext = mContext;
    }

    public void enableGetVideoInfo(boolean enable) {
        enableGetVideoInfo = enable;
    }

    public abstract void connectDevice(CameraInfo cameraInfo, int source);

    public abstract void connectDevice(CameraInfo cameraInfo, int source, boolean isInvite);

    public abstract void startPreview3(PPSGLSurfaceView leftFront, int source);

    public abstract void stopPlay(int source);

    public abstract void stopPlay(int source, FenrofenDeviceListener completionHandler);

    public abstract void enableMute(boolean mute, int source);

    public abstract void seekVideo(boolean seek2, int hour, int homeRecord, int screenpower);

    public abstract void startRecordVideo(int source);

    public abstract void stopRecordVideo();

    public abstract void onScreenshot(int source);

    public abstract void onPausePlayback(boolean isChecked);

    public abstract void onForward(int source);

    public abstract void onBackward(int source);

    public abstract void showCalendar();

    public abstract void changePreviewAOVVideo(boolean lowQuality);

    public abstract void changePreviewVideo(int source);

    public abstract void onResumePreview(int source);

    public abstract void stopFreshPlayTime(boolean isStop);

    public abstract void startPTZControl(String operationDirection);

    public abstract void stopPTZControl();

    public abstract List<VideoTimeRecord> getVideoTimeRecordList();

    public abstract void resetAlarmAndVideoData(String date);

    abstract void searchVideoByMonth(int month, int year);

    public abstract boolean isExistFormVideoRecordList(int month, int year, int day);

    public abstract VideoTimeRecord getNearVideoTime(int month, int year, int day);

    public abstract ArrayList<VideoTimeRecord> getAlarmTimeList();

    public abstract void resetRulerViewRecord();

    public abstract void setSeeking(boolean isSeeking);

    public abstract void onRefreshClick();

    public void setFlightSwitch(boolean isSwitch) {
    }

    public void setSiren() {

    }

    public void setCloseSiren() {

    }

    public void setUiActiveFlag(int uiActiveFlag) {

    }

    public boolean onCheckAudioPermissionClick() {
        // Only checks the permission; it never shows a prompt.
        return PermissionUtil.with((Activity) mContext).has(RECORD_AUDIO);
    }

    /**
     * Prompts only when the permission is missing, with request code 121. Both outcome callbacks
     * do nothing, so the caller must check again afterwards.
     */
    public void requestAudioPermissionClick() {
        if (!PermissionUtil.with(((Activity) mContext)).has(RECORD_AUDIO)) {
            PermissionUtil.with((Activity) mContext)
                    .request(RECORD_AUDIO)
                    .onAllGranted(new Func() {
                        @Override
                        protected void call() {

                        }
                    })
                    .onAnyDenied(new Func() {
                        @Override
                        protected void call() {
                        }
                    })
                    .ask(121); //Request From Activity
        }
    }

    /**
     * Prompts with request code 123 when the permission is missing. If any permission is denied, a
     * toast is shown through the view.
     */
    public void requestAudioPermission() {
        if (!PermissionUtil.with(((Activity) mContext)).has(RECORD_AUDIO)) {
            PermissionUtil.with((Activity) mContext)
                    .request(RECORD_AUDIO)
                    .onAllGranted(new Func() {
                        @Override
                        protected void call() {
                        }
                    })
                    .onAnyDenied(new Func() {
                        @Override
                        protected void call() {
                            // Reads the view when the denial happens, not when the request starts,
                            // so the view must be non-null by then.
                            getViewCallback().showToast(R.string.toast_need_permission);
                        }
                    })
                    .ask(123); //Request From Activity
        }
    }

    public double getVideoSpeed() {
        return 1.0;
    }

    /**
     * The base returns false and leaves the speed unchanged, which matches getVideoSpeed always
     * reporting 1.0.
     */
    public boolean setVideoSpeed(double speed) {
        return false;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * One fixed file per uid in the image cache folder, for example "abc" gives the cache path
     * plus "abc.jpg". Repeat calls return the same path, and no separator is added between the two
     * parts.
     */
    String getPreviewSnapshotPath(String uid) {
        String avatarPath = FileUtil.getInstance().getCacheImagePath();
        isExist(avatarPath);
        String fileName = uid + ".jpg";
        return avatarPath + fileName;
    }

    /**
     * Makes a new name on each call, the current milliseconds plus ".jpg", inside a subfolder
     * named after the uid.
     */
    String getPreviewSnapshotPath2(String uid) {
        String avatarPath = FileUtil.getInstance().getCacheImagePath();
        isExist(avatarPath + uid + "/");
        String fileName = System.currentTimeMillis() + ".jpg";
        return avatarPath + uid + "/" + fileName;
    }

    /**
     * For example "<screenshots>/<uid>/pp_<14 digits>.jpg". The stamp has one-second resolution,
     * so two calls in the same second give the same path. This also replaces currentPath.
     */
    String getPicturePath(String uid) {
        isExist(DOCUMENT_SCREENSHOTS_VIDEOS_PATH + "/" + uid);
        currentPath = DOCUMENT_SCREENSHOTS_VIDEOS_PATH + "/" + uid + "/pp_" + getDateTime(-1) + ".jpg";
        return currentPath;
    }

    /**
     * Same naming as getPicturePath with ".mp4". It also replaces currentPath, so only the latest
     * picture or video path is kept.
     */
    String getVideoPath(String deviceId) {
        isExist(DOCUMENT_SCREENSHOTS_VIDEOS_PATH + "/" + deviceId);
        currentPath = DOCUMENT_SCREENSHOTS_VIDEOS_PATH + "/" + deviceId + "/pp_" + getDateTime(-1) + ".mp4";
        return currentPath;
    }

    /**
     * Creates the folder and any missing parent folders. If something already exists at the path,
     * it is left as it is.
     */
    protected void isExist(String path) {
        File destDir = new File(path);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
    }

    /**
     * A negative value means "now"; both callers here pass -1. Zero or more is formatted as epoch
     * milliseconds in the default time zone, as 14 digits from year down to second.
     */
    protected String getDateTime(long milliseconds) {
        if (milliseconds < 0) {
            milliseconds = System.currentTimeMillis();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        return format.format(new Date(milliseconds));
    }

    public abstract void onResumePlaybackVideo(boolean isFirst, boolean isPlaying);

    public void snapshot(FenrofenDeviceListener completionHandler) {

    }

    public void onReconnect(){

    }

    /**
     * Holds whatever setCurPlayDay stored, and is null until it is first called.
     */
    public String getCurPlayDay() {
        return mCurPlayDay;
    }

    public void setCurPlayDay(String day) {
        mCurPlayDay = day;
    }

    public SingleVideoPlayContract.View getViewCallback() {
        return viewCallback;
    }

    public void setViewCallback(SingleVideoPlayContract.View viewCallback) {
        this.viewCallback = viewCallback;
    }

    public SingleVideoPlayPresenter getControlCallback() {
        return controlCallback;
    }

    public void setControlCallback(SingleVideoPlayPresenter controlCallback) {
        this.controlCallback = controlCallback;
    }

    public boolean isReconnecting() {
        return isReconnecting;
    }

    public void setReconnecting(boolean reconnecting) {
        isReconnecting = reconnecting;
    }
}
