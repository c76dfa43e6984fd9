/*
 * Base for a player that drives two video streams side by side. Subclasses do connection, preview,
 * playback, recording, snapshots and camera control through the abstract methods. This class holds
 * the presenter and view (generic types P and V), the chosen playback date and time fields, the
 * current play day and the reconnecting flag. It also builds file paths for screenshots,
 * recordings and preview snapshots, and creates the target folder before it returns each path. The
 * paired path builders fill two shared two-slot arrays and return those arrays themselves, so each
 * call overwrites what an earlier call returned.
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
import com.dormelin.ppsplayer.PPSMultipleSurfaceView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class PairVideoMode<P, V> {

    /**
     * Values for uiActiveFlag. The base setUiActiveFlag stores nothing, so the flag keeps its
     * default of UI_ACTIVE_ALL unless a subclass assigns it.
     */
    public static final int UI_ACTIVE_ALL = -1;
    public static final int UI_ACTIVE_NO = -2;
    /**
     * The permission that onCheckAudioPermissionClick checks and that both request helpers ask
     * for.
     */
    public final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    protected Context mContext;
    private P presenter;
    private V view;
    /**
     * 视频搜索获得的视频回放器所需要的年、月、日
     */
    public int mChangeYear;
    public int mChangeMonth;
    public int mChangeDay;
    /**
     * Public and set directly by callers; no method in this class reads the hour, minute or second
     * fields.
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
    protected int uiActiveFlag = UI_ACTIVE_ALL;
    /**
     * Read once when the instance is built. Each picture and video path goes under it, in a folder
     * named after the device.
     */
    protected String DOCUMENT_SCREENSHOTS_VIDEOS_PATH = FileUtil.getInstance().getScreenshotsVideosPath();
    /**
     * The last single path built by getPicturePath or getVideoPath. It stays empty until one of
     * them is called.
     */
    protected String currentPath = "";
    /**
     * Slots for getPicturePaths, getVideoPaths and getDownloadVideoPaths. There are two slots, so
     * nowPosition may have at most two entries, or the loop throws ArrayIndexOutOfBoundsException.
     */
    protected String[] currentPaths = new String[2];
    /**
     * Slots for getPairPreviewSnapshotPath, with the same limit of two entries.
     */
    protected String[] snapshotPaths = new String[2];
    private String mCurPlayDay;
    private boolean isReconnecting = false;

    /**
     * The permission helpers cast mContext to Activity, so the context passed here must be an
     * Activity.
     */
    public PairVideoMode(P presenter, V view, Context mContext) {
        this.mContext = mContext;
        this.presenter = presenter;
        this.view = view;
    }

    public void enableGetVideoInfo(boolean enable) {
        enableGetVideoInfo = enable;
    }

    public abstract void connectDevice(CameraInfo cameraInfo, int source);

    public abstract void connectDevice(CameraInfo cameraInfo, int source, boolean isInvite);

    public abstract void startPreview3(PPSGLSurfaceView[] surfaceViews, int source);

    public abstract void startPreview3(PPSMultipleSurfaceView surfaceView, int source);

    public abstract void stopPlay(int source);

    public abstract void stopPlay(int source, FenrofenDeviceListener completionHandler);

    public abstract void enableMute(boolean mute, int source);

    public abstract void seekVideo(boolean seek2, int source, int homeRecord, int screenpower);

    public abstract void startRecordVideo(int source);

    public abstract void stopRecordVideo();

    public abstract void onScreenshot(int source);

    public abstract void onPausePlayback(boolean isChecked);

    public abstract void onForward(int source);

    public abstract void onBackward(int source);

    public abstract void showCalendar();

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
     * Prompts only when the permission is missing. Both outcome callbacks do nothing, so the
     * caller must check again afterwards to learn the result. It differs from
     * requestAudioPermission only in the request code passed to ask.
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

    public String[] getCurrentPaths() {
        // Returns the shared array itself, so a later path-building call changes what the caller
        // holds.
        return currentPaths;
    }

    /**
     * One fixed file per device in the image cache folder, for example device "abc" gives the
     * cache path plus "abc.jpg". Each call returns the same path, so a new snapshot replaces the
     * old one. No separator is added between the cache path and the file name.
     */
    String getPreviewSnapshotPath(String deviceId) {
        String avatarPath = FileUtil.getInstance().getCacheImagePath();
        isExist(avatarPath);
        String fileName = deviceId + ".jpg";
        return avatarPath + fileName;
    }

    /**
     * Makes a new file name on each call, the current milliseconds plus ".jpg", inside a subfolder
     * named after the device.
     */
    String getPreviewSnapshotPath2(String deviceId) {
        String avatarPath = FileUtil.getInstance().getCacheImagePath();
        isExist(avatarPath + deviceId + "/");
        String fileName = System.currentTimeMillis() + ".jpg";
        return avatarPath + deviceId + "/" + fileName;
    }

    /**
     * Only the length of nowPosition is used. The folder "pp_" under the device folder is made on
     * each pass, and slot i is named i followed by the milliseconds, for example i=1 gives "1" +
     * millis + ".jpg".
     */
    String[] getPairPreviewSnapshotPath(int[] nowPosition, String deviceId) {
        for (int i = 0; i < nowPosition.length; i++) {
            String avatarPath = FileUtil.getInstance().getCacheImagePath();
            isExist(avatarPath + deviceId + "/pp_");
            String fileName = i + "" + System.currentTimeMillis() + ".jpg";
            snapshotPaths[i] = avatarPath + deviceId + "/pp_/" + fileName;
        }
        return snapshotPaths;
    }

    /**
     * For example "<screenshots>/<deviceId>/pp_<14 digits>.jpg". The stamp has one-second
     * resolution, so two calls in the same second give the same path.
     */
    String getPicturePath(String deviceId) {
        isExist(DOCUMENT_SCREENSHOTS_VIDEOS_PATH + "/" + deviceId);
        currentPath = DOCUMENT_SCREENSHOTS_VIDEOS_PATH + "/" + deviceId + "/pp_" + getDateTime(-1) + ".jpg";
        return currentPath;
    }

    /**
     * Same naming as getPicturePath with ".mp4". This also replaces currentPath, so only the most
     * recent picture or video path is kept.
     */
    String getVideoPath(String deviceId) {
        isExist(DOCUMENT_SCREENSHOTS_VIDEOS_PATH + "/" + deviceId);
        currentPath = DOCUMENT_SCREENSHOTS_VIDEOS_PATH + "/" + deviceId + "/pp_" + getDateTime(-1) + ".mp4";
        return currentPath;
    }

    /**
     * The slot index goes before the stamp, giving "pp_0<stamp>.jpg" and "pp_1<stamp>.jpg". Each
     * slot reads the clock on its own, so the two stamps can differ if a second passes between
     * them.
     */
    String[] getPicturePaths(int[] nowPosition, String deviceId) {
        for (int i = 0; i < nowPosition.length; i++) {
            isExist(DOCUMENT_SCREENSHOTS_VIDEOS_PATH + "/" + deviceId);
            currentPaths[i] = DOCUMENT_SCREENSHOTS_VIDEOS_PATH + "/" + deviceId + "/pp_" + i + getDateTime(-1) + ".jpg";
        }
        return currentPaths;
    }

    String[] getVideoPaths(int[] nowPosition, String deviceId) {
        for (int i = 0; i < nowPosition.length; i++) {
            isExist(DOCUMENT_SCREENSHOTS_VIDEOS_PATH + "/" + deviceId);
            currentPaths[i] = DOCUMENT_SCREENSHOTS_VIDEOS_PATH + "/" + deviceId + "/pp_" + i + getDateTime(-1) + ".mp4";
        }
        return currentPaths;
    }

    /**
     * Has no clock stamp. Names come from the given times and the slot, for example
     * "pp_sd-<time1>-<time2>-0.mp4", so the same arguments always give the same paths.
     */
    String[] getDownloadVideoPaths(int[] nowPosition, String deviceId, String time1, String time2) {
        for (int i = 0; i < nowPosition.length; i++) {
            isExist(DOCUMENT_SCREENSHOTS_VIDEOS_PATH + "/" + deviceId);
            currentPaths[i] = DOCUMENT_SCREENSHOTS_VIDEOS_PATH + "/" + deviceId + "/pp_" + "sd-" + time1 + "-" + time2 + "-" + i + ".mp4";
        }
        return currentPaths;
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
     * A negative value means "now"; every caller here passes -1. Zero or more is formatted as
     * epoch milliseconds in the default time zone. The pattern gives 14 digits, from year down to
     * second, in a fixed locale.
     */
    protected String getDateTime(long milliseconds) {
        if (milliseconds < 0) {
            milliseconds = System.currentTimeMillis();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        return format.format(new Date(milliseconds));
    }

    public void onResumePlaybackVideo(int page, boolean isPlay) {
    }

    public void onReconnect(){

    }

    public void snapshot(FenrofenDeviceListener completionHandler) {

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

    public V getView() {
        return view;
    }

    public void setView(V view) {
        this.view = view;
    }

    public P getPresenter() {
        return presenter;
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

   public boolean isReconnecting() {
        return isReconnecting;
    }

    public void setReconnecting(boolean reconnecting) {
        isReconnecting = reconnecting;
    }
}
