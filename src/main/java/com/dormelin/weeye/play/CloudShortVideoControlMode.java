/*
 * Plays one cloud-stored short clip after making sure it is on local storage. initData reuses a
 * cached file when both its cache path and a download-finished path are non-empty; otherwise
 * downloadFile fetches the clip on a single-thread executor. The encryption tag in the first clip
 * URL picks the route: "vn" downloads with no key, "v2" uses the formatted serial number, and any
 * other tag is matched against stored passwords, with a password dialog as the fallback. Download
 * callbacks post messages to mEventHandler, which sets mCurUrl and starts either the
 * CloudPlayerFragment or the CloudMultiPlayerController, whichever the constructor created. The
 * `ret` thread handle and `isDestroyed` are shared with executor callbacks under the
 * executorService monitor.
 */
package com.dormelin.weeye.play;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.fenrofen.base.app.FenrofenApplication;
import com.fenrofen.base.util.CloudPwdHelper;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.NetUtil;
import com.fenrofen.base.util.utils.CloudVideoCacheUtil;
import com.fenrofen.ffplayer.FFPlayerExtraParamKey;
import com.fenrofen.sdk.CloudMultiPlayerController;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.VideoInfo;
import com.fenrofen.sdk.bean.AiVideoInfo;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.utils.FenrofenFFmpeg;
import com.dormelin.utils.FenrofenMediaUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.CloudShortVideoContract;
import com.dormelin.weeye.presenter.device.CloudShortVideoPresenter;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.fragment.CloudPlayerFragment;
import com.dormelin.weeye.widget.media.IjkVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 云视频
 */
public class CloudShortVideoControlMode extends PlayVideoMode implements IjkVideoView.MediaCallback {

    /**
     * Message codes for mEventHandler. PROGRESS carries a Long position, the two download codes
     * carry a String (a file path on success, the m3u8 content on failure), and LOAD_VIDEO_FAILED
     * carries nothing.
     */
    private final int HANDLER_MSG_PROGRESS = 0x1003;//更新云视频进度
    private final int HANDLER_MSG_DOWNLOAD_VIDEO_SUCCESS = 0x1004;
    private final int HANDLER_MSG_DOWNLOAD_VIDEO_FAILED = 0x1005;
    private final int HANDLER_MSG_LOAD_VIDEO_FAILED = 0x1006;

    /**
     * Fourteen-character timestamp built in initData and used as the cache key for the clip. It
     * stays null when initData returns early for lack of camera info.
     */
    private String mSeekString;
    /**
     * What palyVideo is given: a local file path, or the m3u8 content after a failed download.
     * While it is null, onFinishSeek and onResumeCloudVideo do nothing, and onRefreshClick starts
     * the download again.
     */
    private String mCurUrl;
    private IjkVideoView[] mVideoViews;
    private String mTime;
    private CloudPlayerFragment mCloudPlayFragment;
    /**
     * Set when a download fails and playback falls back to the m3u8 content. onRefreshClick then
     * shows loading status 0 before replaying.
     */
    private boolean isOnline;
    /**
     * True when initData found a finished cached file. seekTo and mediaPlayingCallback branch on
     * it.
     */
    private boolean isLocal;
    /**
     * Set by playNext and cleared by mediaPlayingCallback. While it is set, a seek restarts
     * playback at the requested point instead of seeking the stopped player, and onForward does
     * nothing.
     */
    private boolean isEnd;
    private Handler mEventHandler;
    private List<VideoInfo> videoInfoList;
    private List<AiVideoInfo> aiVideoInfoList;
    /**
     * When false, onDestroy deletes the file at mCurUrl, and the clip is checked for being shorter
     * than the presenter's expected duration.
     */
    private boolean isNeedCache;
    /**
     * Native thread handle taken from getPthreadt while a download runs on the executor, and 0
     * otherwise. Every access here sits inside synchronized (executorService), so a newer download
     * or onDestroy can interrupt the running one.
     */
    long ret;
    /**
     * Set in onDestroy while holding the executorService monitor; unencrypted download results
     * check it under the same monitor before posting.
     */
    private boolean isDestroyed;
    /**
     * Its single thread runs download tasks one at a time, in submission order. A new task cannot
     * start until the previous run() returns.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    private CloudMultiPlayerController multiPlayerController;
    /**
     * Set from the presenter in multi-camera mode and from the video view in mediaPlayingCallback.
     * Positions are compared with duration * 1000, so the code treats this value as seconds and
     * positions as milliseconds.
     */
    private int duration;
    /**
     * Key that passed the password check, handed to the player by palyVideo. It is null until a
     * check passes, and is reset to empty after a single-camera download succeeds.
     */
    private String curKey;
    /**
     * Encryption version parsed from the URL tag. At -1, palyVideo sends no ENC_VERSION parameter.
     */
    private int curEncVersion = -1;
    private boolean isShowCloudVideoEncryptedView = false;
    /**
     * Part of the encryption tag after the first "-". It is kept so that showCloudVideoPwdDialog
     * can check a password the user types against it.
     */
    private String keyCheckStr;

    /**
     * Sets up playback only when type is not "1", the clip list is non-empty and isPlay is true.
     * Otherwise both player objects stay null, and every player call below, being null-guarded,
     * does nothing. type and videoInfoList must be non-null.
     */
    public CloudShortVideoControlMode(SingleVideoPlayPresenter presenter, SingleVideoPlayContract.View viewCallback, Context context, String time, boolean isNeedCache, String type, boolean isPlay, List<VideoInfo> videoInfoList, List<AiVideoInfo> aiVideoInfoList, IjkVideoView[] videoViews) {
        super(presenter, viewCallback, context);
        // A Handler built without a Looper uses the constructing thread's looper, so every message
        // below, including progress updates, is handled on that thread.
        mEventHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case HANDLER_MSG_PROGRESS:
                        long curTime = (long) msg.obj;
                        // A zero position is dropped, so a progress tick never moves the displayed
                        // time back to 0.
                        if (curTime == 0) {
                            break;
                        }
                        Logger.i("tag", "cameraPlayer-云回放2.0开始-HANDLER_MSG_PROGRESS:" + curTime);
                        // Clamps to the clip end. For example, with duration 15 a position of
                        // 15200 becomes 15000.
                        if (curTime > duration * 1000L) {
                            curTime = duration * 1000L;
                        }
                        getControlCallback().freshCurPlayTime(2, 0, 0, (int) curTime);
                        break;
                    // A finished download is marked as downloaded and played from position 0.
                    case HANDLER_MSG_DOWNLOAD_VIDEO_SUCCESS:
                        ((CloudShortVideoContract.View) getViewCallback()).setDownload(true);
                        mCurUrl = (String) msg.obj;
                        // Single-camera mode clears the key and version, so palyVideo then passes
                        // neither. Multi-camera mode keeps them for the controller.
                        if (!((CloudShortVideoContract.View) getViewCallback()).isMultiCamera()) {
                            curKey = "";
                            curEncVersion = -1;
                        }
                        // If a media player already exists this goes through onRefreshClick;
                        // otherwise it starts playback of mCurUrl.
                        onResumeCloudVideo(0);
                        break;
                    // On download failure the m3u8 content itself becomes mCurUrl and is played
                    // directly. isOnline marks this fallback.
                    case HANDLER_MSG_DOWNLOAD_VIDEO_FAILED:
                        mCurUrl = (String) msg.obj;
                        isOnline = true;
                        onResumeCloudVideo(0);
                        break;
                    case HANDLER_MSG_LOAD_VIDEO_FAILED:
                        // Status 4 together with the failure view ends the loading state.
                        getViewCallback().videoViewStatus(4);
                        getViewCallback().showLoadVideoFailed(true);
                        break;
                }
                return false;
            }
        });
        this.mVideoViews = videoViews;
        mTime = time;
        this.isNeedCache = isNeedCache;
        this.videoInfoList = videoInfoList;
        this.aiVideoInfoList = aiVideoInfoList;
        // initData runs before either player exists, so it only prepares mCurUrl, the key and the
        // version, or starts a download whose result arrives later through the handler.
        if (!type.equals("1") && videoInfoList.size() != 0 && isPlay) {
            initData();
            if (((CloudShortVideoContract.View) getViewCallback()).isMultiCamera()) {
                // Multi-camera mode requires the control callback to be a
                // CloudShortVideoPresenter, because of this cast.
                duration = ((CloudShortVideoPresenter) getControlCallback()).getVideoDuration();
                multiPlayerController = new CloudMultiPlayerController(context, mVideoViews, this);
            } else {
                mCloudPlayFragment = new CloudPlayerFragment(context, mVideoViews[0], this);
            }
            // Runs only when playback was set up, and needs getCameraInfo() to be non-null.
            createDeviceControl();
        }
    }

    @Override
    public void connectDevice(CameraInfo info, int cameraChannel) {

    }

    @Override
    public void connectDevice(CameraInfo info, int cameraChannel, boolean ossNextRecord) {

    }

    @Override
    public void setSeeking(boolean isSeeking) {

    }

    @Override
    public void onResumePlaybackVideo(boolean isFirst, boolean isPlaying) {

    }

    @Override
    public void stopFreshPlayTime(boolean isStop) {

    }

    @Override
    public void seekVideo(boolean isStartTrackingTouch, int color, int video_time_color, int position) {
        // While the user drags, the view shows status 2. On release, position (in milliseconds, as
        // onFinishSeek treats it) becomes the seek target.
        if (!isStartTrackingTouch) {
            onFinishSeek(position);
        } else {
            getViewCallback().videoViewStatus(2);
        }
    }

    @Override
    public void showStopRecordVideoView(String fromText) {

    }

    @Override
    public void screenshotSuccess(String fromText) {

    }

    @Override
    public void stopRecordVideo() {

    }

    @Override
    public void resetAlarmAndVideoData(String year) {

    }

    @Override
    public void mediaPauseCallback() {

    }

    @Override
    public void startPreview3(PPSGLSurfaceView mSurfaceView, int cameraChannel) {

    }

    @Override
    public void stopPlay(int type, FenrofenDeviceListener listener) {

    }

    @Override
    public void changePreviewVideo(int position) {

    }

    @Override
    public void changePreviewAOVVideo(boolean decoding) {

    }

    @Override
    public void enableMute(boolean enable, int cameraChannel) {
        // Forwards the mute flag to whichever player exists. cameraChannel is not used.
        if (mCloudPlayFragment != null) {
            mCloudPlayFragment.onVoiceClick(enable);
        }
        if (multiPlayerController != null) {
            multiPlayerController.onVoiceClick(enable);
        }
    }

    @Override
    public void onResumePreview(int code) {

    }

    @Override
    public void onScreenshot(int cameraChannel) {

    }

    @Override
    public void startRecordVideo(int cameraChannel) {

    }

    @Override
    void searchVideoByMonth(int currentYear, int month) {

    }

    @Override
    public void showCalendar() {

    }

    @Override
    public void stopPTZControl() {

    }

    @Override
    public void startPTZControl(String ptzCommand) {

    }

    @Override
    public VideoTimeRecord getNearVideoTime(int hour, int minute, int second) {
        return null;
    }

    @Override
    public void resetRulerViewRecord() {

    }

    @Override
    public List<VideoTimeRecord> getVideoTimeRecordList() {
        return null;
    }

    @Override
    public ArrayList<VideoTimeRecord> getAlarmTimeList() {
        return null;
    }

    @Override
    public boolean isExistFormVideoRecordList(int year, int month, int day) {
        return false;
    }

    /**
     * null until a key passes the check in initData or downloadFile.
     */
    public String getCurKey() {
        return curKey;
    }

    public int getCurEncVersion() {
        return curEncVersion;
    }

    /**
     * A cached clip counts only when both the cache path and the download-finished path are
     * non-empty; otherwise downloadFile runs. In multi-camera mode a cached clip still gets its
     * key and version from the URL tag, so that palyVideo can pass them to the controller.
     */
    private void initData() {
        if (getControlCallback() == null || getControlCallback().getCameraInfo() == null) {
            return;
        }
        // Zero-padded: a four-digit year, then month, day, hour, minute and second as two digits
        // each, 14 characters in all.
        mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d",
                getControlCallback().getYear(), getControlCallback().getMonth(),
                getControlCallback().getDay(), getControlCallback().getHour(),
                getControlCallback().getMinute(), getControlCallback().getSecond());
        CameraInfo cameraInfo = getControlCallback().getCameraInfo();
        String url = CloudVideoCacheUtil.getCachePath(cameraInfo.getSnNum(), mSeekString, ((CloudShortVideoContract.View) getViewCallback()).isMultiCamera());
        String downloadFinish = CloudVideoCacheUtil.getVerifyDownloadFinishPath(cameraInfo.getSnNum(), mSeekString);
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(downloadFinish)) {
            mCurUrl = url;
            isLocal = true;
            ((CloudShortVideoContract.View) getViewCallback()).setDownload(true);

            if (((CloudShortVideoContract.View) getViewCallback()).isMultiCamera()) {
                String videoUrlStr = videoInfoList.get(0).getUrl();
                Logger.i("CloudShortVideoControlMode", "url=" + videoUrlStr);
                // Takes the part between the first and second "__" of the first clip URL. A URL
                // with no "__" throws ArrayIndexOutOfBoundsException here.
                String videoEncryption = videoUrlStr.split("__")[1];//根据不同的加密方式来获取不同的秘钥
                // The "vn" tag returns with no key, leaving curKey and curEncVersion as they were.
                if (videoEncryption.startsWith("vn")) {
                    return;
                }
                int encV = -1;
                try {
                    // Version is the tag's first "-" part without its leading character. For
                    // example, "v3-abc" gives 3. "n" gives -1, and a parse failure is logged and
                    // leaves -1.
                    encV = videoEncryption.split("-")[0].substring(1).equals("n") ? -1 : Integer.parseInt(videoEncryption.split("-")[0].substring(1));
                } catch (Exception e) {
                    Logger.e("cloudShort", e.getMessage());
                }
                boolean hasPass;
                String authKey;
                // For "v2" the formatted serial number is used as the key without any check.
                if (videoEncryption.startsWith("v2")) {
                    authKey = SdkUtils.formatLicenceId(cameraInfo.getSnNum());
                    hasPass = true;
                } else {
                    // Candidates are the saved passwords, the cached password and the formatted
                    // serial number. The first one for which checkVideoPwd returns 0 wins, and
                    // HashSet iteration order decides which wins when several match. A tag with no
                    // "-" throws at the split below.
                    Set<String> authKeys = getCloudDecKeys();
                    authKeys.add(SdkUtils.formatLicenceId(cameraInfo.getSnNum()));
                    keyCheckStr = videoEncryption.split("-")[1];

                    boolean isCheck = false;
                    String checkKey = "";
                    for (String key : authKeys) {
                        int checkRet = FenrofenMediaUtil.checkVideoPwd(keyCheckStr, key);
                        Logger.i("CloudShortVideoControlMode", "keyCheckStr=" + keyCheckStr + " " + checkRet);
                        if (checkRet == 0) {
                            isCheck = true;
                            checkKey = key;
                            break;
                        }
                    }
                    hasPass = isCheck;
                    authKey = checkKey;
                }
                // When no candidate matches, the previous key and version stay in place.
                if (hasPass) {
                    curKey = authKey;
                    curEncVersion = encV;
                }
            }
        } else {
            downloadFile();
        }
    }

    private void downloadFile() {
        // Offline: shows a toast and status 1 and starts no download.
        if (!NetUtil.isConnected(mContext)) {
            CommonUtils.showToast(R.string.toast_network_error);
            getViewCallback().videoViewStatus(1);
            return;
        }
        getViewCallback().videoViewStatus(0);
        // An empty list posts LOAD_VIDEO_FAILED instead of downloading.
        if (videoInfoList.size() == 0) {
            Message message = Message.obtain();
            message.what = HANDLER_MSG_LOAD_VIDEO_FAILED;
            mEventHandler.sendMessage(message);
            return;
        }
        boolean isSupportAudio;
        boolean isSupportVoice;
        boolean isRedundantSound;
        int rotation;

        CameraInfo cameraInfo;
        if (getControlCallback() != null && (cameraInfo = getControlCallback().getCameraInfo()) != null) {
            // Device type 15 turns off audio and voice, and below also marks redundant sound and
            // sets removeAudioTrack to 1.
            isSupportAudio = cameraInfo.getDevTypeID() != 15;
            isSupportVoice = cameraInfo.getDevTypeID() != 15;
            // Maps clockwise degrees to a turn count: 90 gives 3, 180 gives 2, 270 gives 1, and
            // any other value, 0 included, gives 0.
            int rotateMode = FenrofenDeviceUtil.getDeviceVideoRotation(cameraInfo);
            if (rotateMode == 90) {
                rotation = 3;
            } else if (rotateMode == 180) {
                rotation = 2;
            } else if (rotateMode == 270) {
                rotation = 1;
            } else {
                rotation = 0;
            }
        } else {
            // Without camera info, audio and voice default to on and rotation to 0.
            isSupportAudio = true;
            isSupportVoice = true;
            rotation = 0;
        }
        int removeAudioTrack;
        CameraInfo cameraInfo1;
        if (getControlCallback() != null && (cameraInfo1 = getControlCallback().getCameraInfo()) != null && cameraInfo1.getDevTypeID() == 15) {
            isRedundantSound = true;
            removeAudioTrack = 1;
        } else {
            isRedundantSound = false;
            removeAudioTrack = 0;
        }
        String videoUrlStr = videoInfoList.get(0).getUrl();
        Logger.i("CloudShortVideoControlMode", "url=" + videoUrlStr);
        String videoEncryption = videoUrlStr.split("__")[1];//根据不同的加密方式来获取不同的秘钥
        // Unencrypted clip. A conversion already running is interrupted first, because the
        // single-thread executor would otherwise hold the new task behind it.
        if (videoEncryption.startsWith("vn")) {
            synchronized (executorService) {
                if (ret != 0) {
                    FenrofenFFmpeg.sendSignalInterrupt(ret);
                }
            }
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (executorService) {
                        // Records the executor thread's handle before downloading, so onDestroy or
                        // the next download can interrupt it.
                        ret = FenrofenFFmpeg.getPthreadt();
                    }
                    // Computed before the camera check, so the error callback can post it for
                    // direct playback.
                    String m3u8Content = CloudVideoCacheUtil.getM3U8Path(videoInfoList);
                    // Without camera info the task clears ret and ends without posting, so the
                    // view stays at loading status 0.
                    if (getControlCallback() == null || getControlCallback().getCameraInfo() == null) {
                        synchronized (executorService) {
                            ret = 0;
                        }
                        return;
                    }
                    CameraInfo cameraInfo = getControlCallback().getCameraInfo();
                    CloudVideoCacheUtil.IDownloadResult result =
                            new CloudVideoCacheUtil.IDownloadResult() {
                                @Override
                                public void success(String url) {
                                    Message message = Message.obtain();
                                    message.what = HANDLER_MSG_DOWNLOAD_VIDEO_SUCCESS;
                                    message.obj = url;
                                    // Checked under the same monitor onDestroy uses to set
                                    // isDestroyed. A message sent before the flag is set is
                                    // removed later by removeCallbacksAndMessages in onDestroy;
                                    // after the flag is set, none is sent.
                                    synchronized (executorService) {
                                        if (isDestroyed) {
                                            return;
                                        }
                                        mEventHandler.sendMessage(message);
                                    }
                                }

                                @Override
                                public void error() {
                                    Message message = Message.obtain();
                                    message.what = HANDLER_MSG_DOWNLOAD_VIDEO_FAILED;
                                    message.obj = m3u8Content;
                                    synchronized (executorService) {
                                        if (isDestroyed) {
                                            return;
                                        }
                                        mEventHandler.sendMessage(message);
                                    }
                                }
                            };
                    // A multi-lens clip is kept in one file, where sharing and downloading look for it.
                    if (((CloudShortVideoContract.View) getViewCallback()).isMultiCamera()) {
                        CloudVideoCacheUtil.downloadMultiCameraM3u8(videoInfoList, cameraInfo.getSnNum(), mSeekString, "", isNeedCache, result);
                    } else {
                        // Version -1 and an empty key are passed, since this branch needs no
                        // decryption.
                        CloudVideoCacheUtil.downloadMp4FromM3U8(isSupportAudio, isSupportVoice, rotation, isRedundantSound,
                                removeAudioTrack, cameraInfo.getSnNum(), mSeekString, m3u8Content, -1, "", isNeedCache, result);
                    }
                    // ret is cleared once the download call returns, so a later interrupt does not
                    // target this thread.
                    synchronized (executorService) {
                        ret = 0;
                    }
                }
            });
        } else {
            // The encrypted route returns without posting when camera info is missing, leaving the
            // view at loading status 0.
            if (getControlCallback() == null || getControlCallback().getCameraInfo() == null) {
                return;
            }
            int encV = -1;
            try {
                // Same tag parsing as in initData. For example, "v3-abc" gives version 3 and check
                // string "abc".
                encV = videoEncryption.split("-")[0].substring(1).equals("n") ? -1 : Integer.parseInt(videoEncryption.split("-")[0].substring(1));
            } catch (Exception e) {
                Logger.e("cloudShort", e.getMessage());
            }
            boolean hasPass;
            String authKey;
            if (videoEncryption.startsWith("v2")) {
                CameraInfo cameraInfo2 = getControlCallback().getCameraInfo();
                if (cameraInfo2 == null) {
                    return;
                }
                authKey = SdkUtils.formatLicenceId(cameraInfo2.getSnNum());
                hasPass = true;
            } else {
                Set<String> authKeys = getCloudDecKeys();
                CameraInfo cameraInfo2 = getControlCallback().getCameraInfo();
                if (cameraInfo2 != null) {
                    authKeys.add(SdkUtils.formatLicenceId(cameraInfo2.getSnNum()));
                }
                keyCheckStr = videoEncryption.split("-")[1];

                boolean isCheck = false;
                String checkKey = "";
                for (String key : authKeys) {
                    int checkRet = FenrofenMediaUtil.checkVideoPwd(keyCheckStr, key);
                    Logger.i("CloudShortVideoControlMode", "keyCheckStr=" + keyCheckStr + " " + checkRet);
                    if (checkRet == 0) {
                        isCheck = true;
                        checkKey = key;
                        break;
                    }
                }
                hasPass = isCheck;
                authKey = checkKey;
            }
            // A matching key interrupts any running conversion, then stores the key and version
            // before queuing. The success handler later clears them in single-camera mode.
            if (hasPass) {
                synchronized (executorService) {
                    if (ret != 0) {
                        FenrofenFFmpeg.sendSignalInterrupt(ret);
                    }
                }
                curKey = authKey;
                curEncVersion = encV;
                // Effectively-final copies for the anonymous Runnable and callbacks.
                String finalDecKey = authKey;
                int finalRemoveAudioTrack = removeAudioTrack;
                int finalVersionInt = encV;
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        String m3u8Content = CloudVideoCacheUtil.getM3U8Path(videoInfoList);
                        if (getControlCallback() == null || getControlCallback().getCameraInfo() == null) {
                            return;
                        }
                        CameraInfo cameraInfo = getControlCallback().getCameraInfo();
                        if (((CloudShortVideoContract.View) getViewCallback()).isMultiCamera()) {
                            CloudVideoCacheUtil.downloadMultiCameraM3u8(videoInfoList, cameraInfo.getSnNum(), mSeekString, finalDecKey, isNeedCache, new CloudVideoCacheUtil.IDownloadResult() {
                                @Override
                                public void success(String url) {
                                    // A result is dropped when the current activity is of another
                                    // class, or when the view, which must be an Activity for this
                                    // cast, is destroyed. A null current activity passes the first
                                    // check.
                                    if (FenrofenApplication.getInstance().currentActivity != null && !FenrofenApplication.getInstance().currentActivity.getClass().getSimpleName().equals("CloudShortVideoActivity")) {
                                        return;
                                    }
                                    if (((Activity) getViewCallback()).isDestroyed()) {
                                        return;
                                    }
                                    synchronized (executorService) {
                                        ret = 0;
                                    }
                                    Message message = Message.obtain();
                                    message.what = HANDLER_MSG_DOWNLOAD_VIDEO_SUCCESS;
                                    message.obj = url;
                                    mEventHandler.sendMessage(message);
                                }

                                @Override
                                public void error() {
                                    if (FenrofenApplication.getInstance().currentActivity != null && !FenrofenApplication.getInstance().currentActivity.getClass().getSimpleName().equals("CloudShortVideoActivity")) {
                                        return;
                                    }
                                    if (((Activity) getViewCallback()).isDestroyed()) {
                                        return;
                                    }
                                    synchronized (executorService) {
                                        ret = 0;
                                    }
                                    Message message = Message.obtain();
                                    message.what = HANDLER_MSG_DOWNLOAD_VIDEO_FAILED;
                                    message.obj = m3u8Content;
                                    mEventHandler.sendMessage(message);
                                }
                            });
                        } else {
                            // Single-camera: the handle is held while downloadMp4FromM3U8 runs and
                            // cleared after it returns.
                            synchronized (executorService) {
                                ret = FenrofenFFmpeg.getPthreadt();
                            }
                            CloudVideoCacheUtil.downloadMp4FromM3U8(isSupportAudio, isSupportVoice, rotation, isRedundantSound, finalRemoveAudioTrack,
                                    cameraInfo.getSnNum(), mSeekString, m3u8Content, finalVersionInt, finalDecKey, isNeedCache,
                                    new CloudVideoCacheUtil.IDownloadResult() {
                                        @Override
                                        public void success(String url) {
                                            if (FenrofenApplication.getInstance().currentActivity != null && !FenrofenApplication.getInstance().currentActivity.getClass().getSimpleName().equals("CloudShortVideoActivity")) {
                                                return;
                                            }
                                            if (((Activity) getViewCallback()).isDestroyed()) {
                                                return;
                                            }
                                            Message message = Message.obtain();
                                            message.what = HANDLER_MSG_DOWNLOAD_VIDEO_SUCCESS;
                                            message.obj = url;
                                            mEventHandler.sendMessage(message);
                                        }

                                        @Override
                                        public void error() {
                                            if (FenrofenApplication.getInstance().currentActivity != null && !FenrofenApplication.getInstance().currentActivity.getClass().getSimpleName().equals("CloudShortVideoActivity")) {
                                                return;
                                            }
                                            if (((Activity) getViewCallback()).isDestroyed()) {
                                                return;
                                            }
                                            Message message = Message.obtain();
                                            message.what = HANDLER_MSG_DOWNLOAD_VIDEO_FAILED;
                                            message.obj = m3u8Content;
                                            mEventHandler.sendMessage(message);
                                        }
                                    });
                            synchronized (executorService) {
                                ret = 0;
                            }
                        }
                    }
                });
            } else {
                // No key matched: the encrypted view and status 4 are shown. keyCheckStr is
                // already set, so showCloudVideoPwdDialog can check what the user types.
                isShowCloudVideoEncryptedView = false;
                getViewCallback().showHideCloudVideoEncrypted(true);
                getViewCallback().videoViewStatus(4);
            }
        }
    }


    /**
     * second is in milliseconds. After the end, playback restarts at second / 1000 seconds (12500
     * gives 12); otherwise seekTo moves the current playback.
     */
    public void onFinishSeek(int second) {
        if (mCurUrl == null) {
            return;
        }
        Logger.i("playbackCloud", "seek:" + mCurUrl + " " + second + " isEnd:" + isEnd);
        if (isEnd) {
            palyVideo(mCurUrl, second / 1000);
        } else {
            seekTo(second);
        }
    }

    /**
     * Handles each existing player in turn. One that already has a media player goes through
     * onRefreshClick; one with a view but no media player starts mCurUrl at second. Without a
     * video view nothing happens.
     */
    public void onResumeCloudVideo(int second) {
        if (mCurUrl == null) {
            return;
        }
        if (mCloudPlayFragment != null) {
            if (mCloudPlayFragment.getVideoView() != null && mCloudPlayFragment.getVideoView().getMediaPlayer() != null) {
                onRefreshClick();
            } else if (mCloudPlayFragment.getVideoView() != null && mCloudPlayFragment.getVideoView().getMediaPlayer() == null) {
                palyVideo(mCurUrl, second);
            }
        }

        if (multiPlayerController != null) {
            if (multiPlayerController.getVideoView() != null && multiPlayerController.getVideoView().getMediaPlayer() != null) {
                onRefreshClick();
            } else if (multiPlayerController.getVideoView() != null && multiPlayerController.getVideoView().getMediaPlayer() == null) {
                palyVideo(mCurUrl, second);
            }
        }
    }

    /**
     * seekWhen is in seconds and is passed as a string. ENC_VERSION is added only when
     * curEncVersion is 0 or more, otherwise params is null. The key is set only when curKey is
     * non-empty.
     */
    private void palyVideo(String url, long seekWhen) {
        Logger.i("CloudShortVideoControlMode", "palyVideo url=" + url + " curEncV=" + curEncVersion);
        SparseArray<Object> params = null;
        if (curEncVersion >= 0) {
            params = new SparseArray<>(1);
            params.put(FFPlayerExtraParamKey.ENC_VERSION.getValue(), curEncVersion);
        }
        if (mCloudPlayFragment != null) {
            mCloudPlayFragment.setPlayOther(true);
            mCloudPlayFragment.setExtraParams(params);
            if (!TextUtils.isEmpty(curKey)) {
                Set<String> keys = new HashSet<>();
                keys.add(curKey);
                mCloudPlayFragment.setDecKey(keys);
            }
            mCloudPlayFragment.play(url, String.valueOf(seekWhen));
        }

        if (multiPlayerController != null) {
            multiPlayerController.setPlayOther(true);
            multiPlayerController.setExtraParams(params);
            if (!TextUtils.isEmpty(curKey)) {
                Set<String> keys = new HashSet<>();
                keys.add(curKey);
                multiPlayerController.setDecKey(keys);
            }
            multiPlayerController.play(url, String.valueOf(seekWhen));
        }
    }

    private void seekTo(int second) {
        // Remote playback seeking to 0 stops the first view and replays from the start instead of
        // seeking.
        if (!isLocal && second == 0) {
            mVideoViews[0].stopPlayback();
            palyVideo(mCurUrl, 0);
        } else {
            // The fragment seeks in milliseconds. The multi-camera controller instead restarts at
            // second / 1000 seconds, so 8000 plays from 8.
            if (mCloudPlayFragment != null) {
                mCloudPlayFragment.seekTo(second);
            }
            if (multiPlayerController != null) {
                mVideoViews[0].stopPlayback();
                palyVideo(mCurUrl, second / 1000);
            }
        }
    }

    @Override
    public void mediaPlayingCallback() {
        // Playback has started, so a later seek goes through seekTo again.
        isEnd = false;
        if (mCloudPlayFragment != null) {
            duration = mCloudPlayFragment.getVideoView().getDuration();
            Logger.i("tag", "cameraPlayer-云回放2.0成功 duration=" + mCloudPlayFragment.getVideoView().getDuration() + " isLocal=" + isLocal);
            ((CloudShortVideoContract.View) getViewCallback()).setDuration(duration);
            // Flags a partial upload when caching is off and the expected duration minus 6 is
            // still at least the played duration. For example, expected 30 and played 20 gives 24
            // >= 20, so it is shown.
            getViewCallback().showUploadNotComplete(!isNeedCache && ((CloudShortVideoPresenter) getControlCallback()).getVideoDuration() - 6 >= duration);
        }

        if (multiPlayerController != null) {
            Logger.i("tag", "cameraPlayer-云回放2.0成功 isSuccess=" + multiPlayerController.getVideoView().isPlaying());
        }
        getViewCallback().setPauseView(2, false);
        // When no player reports playing, only the progress bar is enabled. playSuccess and the
        // status update are skipped.
        if ((mCloudPlayFragment == null || !mCloudPlayFragment.getVideoView().isPlaying()) && (multiPlayerController == null || !multiPlayerController.getVideoView().isPlaying())) {
            getViewCallback().setEnableProgress(true);
            return;
        }
        getViewCallback().setVoiceView(2, getControlCallback().isEnableSound());
        getViewCallback().playSuccess(2);
        // A cached clip turns off refresh; a remote clip gets status 3.
        if (isLocal) {
            ((CloudShortVideoContract.View) getViewCallback()).setRefresh(false);
        } else {
            getViewCallback().videoViewStatus(3);
        }
        getViewCallback().setPauseView(2, true);
        getViewCallback().setEnableProgress(true);
    }

    @Override
    public void upDateProgress(long curPosition) {
        // Negative positions are dropped. The rest go through mEventHandler, so clamping and the
        // view update happen on the handler's thread.
        if (curPosition >= 0) {
            Message message = Message.obtain();
            message.what = HANDLER_MSG_PROGRESS;
            message.obj = curPosition;
            mEventHandler.sendMessage(message);
        }
    }

    @Override
    public void mediaPlayFailedCallback(int result) {
        // Result -2 shows the encrypted view instead of the load failure. Every result enables the
        // progress bar.
        if (result != -2) {
            Message message = Message.obtain();
            message.what = HANDLER_MSG_LOAD_VIDEO_FAILED;
            mEventHandler.sendMessage(message);
        }
        Logger.i("tag", "cameraPlayer-云回放2.0失败 " + result);
        if (result == -2) {
            isShowCloudVideoEncryptedView = false;
            getViewCallback().showHideCloudVideoEncrypted(true);
            getViewCallback().videoViewStatus(4);
        }

        getViewCallback().setEnableProgress(true);
    }

    /**
     * The typed password is checked against keyCheckStr from the last parsed tag. On a match,
     * downloadFile runs again and now finds it among the candidates.
     */
    public void showCloudVideoPwdDialog() {
        getViewCallback().setCloudVideoPwdDialog(new FenrofenSetPwdDeviceListener() {
            @Override
            public void onSuccess(String pwd) {
                SingleVideoPlayPresenter controlCallback = getControlCallback();
                if (controlCallback == null) {
                    return;
                }
                CameraInfo cameraInfo = controlCallback.getCameraInfo();
                if (cameraInfo == null) {
                    return;
                }
                int checkRet = FenrofenMediaUtil.checkVideoPwd(keyCheckStr, pwd);
                if (checkRet == 0) {
                    // getCloudDecKeys returns a fresh copy, so add returns true only when the
                    // password is not already saved or cached. Only then is it saved.
                    if (getCloudDecKeys().add(pwd)) {
                        String snNum = cameraInfo.getSnNum();
                        CloudPwdHelper.savePwd(snNum, pwd);
                        // The cached password entry is written only when empty, so an existing one
                        // is kept. Its name is also recorded with addDeleteList.
                        if (TextUtils.isEmpty(MMKVUtil.getData(MMKVUtil.DEVICE_VIDEO_PASSWORD + snNum))) {
                            MMKVUtil.addDeleteList(MMKVUtil.DEVICE_VIDEO_PASSWORD + snNum);
                            MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + snNum, pwd);
                        }
                    }
                    downloadFile();
                    ((CloudShortVideoContract.View) getViewCallback()).decodeImage();
                } else {
                    getViewCallback().showToast(R.string.device_setting_video_encryption_wrong_pwd);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    @Override
    public void onPausePlayback(boolean ingResumePlay) {
        if (mCloudPlayFragment != null) {
            mCloudPlayFragment.onPauseClick(ingResumePlay);
        }
        if (multiPlayerController != null) {
            multiPlayerController.onPauseClick(ingResumePlay);
        }
        ((CloudShortVideoContract.View) getViewCallback()).setPauseBottomImage(ingResumePlay);
    }

    @Override
    public void stopPlay(int type) {
        // Stops whichever player exists. type is not used.
        if (mCloudPlayFragment != null) {
            mCloudPlayFragment.onStop();
        }
        if (multiPlayerController != null) {
            multiPlayerController.onStop();
        }
    }

    @Override
    public void onRefreshClick() {
        // Without a playable URL the download is started again.
        if (mCurUrl == null) {
            downloadFile();
            return;
        }
        // After the end, playback restarts from 0, showing loading first when playing the m3u8
        // fallback. Otherwise the call goes to onPausePlayback(true).
        if (isEnd) {
            if (isOnline) {
                getViewCallback().videoViewStatus(0);
            }
            palyVideo(mCurUrl, 0);
        } else {
            onPausePlayback(true);
        }
    }

    @Override
    public void onForward(int progress) {
        if (isEnd) {
            return;
        }
        // progress is in milliseconds. Steps forward by 3 s, capped at duration, and does nothing
        // after the end. onBackward steps back by 3 s and stops at 0.
        onFinishSeek(Math.min((progress + 3000), duration * 1000));
    }

    @Override
    public void onBackward(int progress) {
        onFinishSeek(Math.max((progress - 3000), 0));
    }

    @Override
    public void playNext() {
        // Marks the end and stops the first view, so the next seek or refresh replays instead of
        // seeking.
        isEnd = true;
        mVideoViews[0].stopPlayback();
        if (mCloudPlayFragment != null) {
            getControlCallback().freshCurPlayTime(2, 0, 0, duration * 1000);
            // Same partial-upload test as mediaPlayingCallback. When it holds, onRefreshClick
            // replays from 0, since isEnd is now set, instead of showing the ended state.
            if (!isNeedCache && ((CloudShortVideoPresenter) getControlCallback()).getVideoDuration() - 6 >= duration) {
                onRefreshClick();
                return;
            }
        }
        // Ended state: pause view hidden and status 1.
        getViewCallback().showPauseView(false);
        getViewCallback().videoViewStatus(1);
    }

    /**
     * Order matters: isDestroyed is set under the monitor before the handler queue is cleared, and
     * the players are stopped before their media players are released.
     */
    public void onDestroy() {
        FenrofenUser.getInstance().cancelRequest();
        // Without caching, the played file is deleted.
        if (!isNeedCache && mCurUrl != null) {
            new File(mCurUrl).delete();
        }
        synchronized (executorService) {
            isDestroyed = true;
            if (ret != 0) {//杀死ffmpeg线程
                FenrofenFFmpeg.sendSignalInterrupt(ret);
            }
        }
        // shutdownNow drops queued download tasks and interrupts the executor thread.
        executorService.shutdownNow();
        mEventHandler.removeCallbacksAndMessages(null);
        if (mCloudPlayFragment != null) {
            mCloudPlayFragment.onStop();
        }
        if (multiPlayerController != null) {
            multiPlayerController.onStop();
        }
        if (mCloudPlayFragment != null && mCloudPlayFragment.getVideoView() != null
                && mCloudPlayFragment.getVideoView().getMediaPlayer() != null) {
            mCloudPlayFragment.getVideoView().getMediaPlayer().release();
        }
        if (multiPlayerController != null && multiPlayerController.getVideoView() != null
                && multiPlayerController.getVideoView().getMediaPlayer() != null) {
            multiPlayerController.getVideoView().getMediaPlayer().release();
        }
    }

    /**
     * Installs a new controller on the shared user object only when none is set or it belongs to
     * another serial number; otherwise the existing one is reused. getCameraInfo() must be
     * non-null here, since this method does not check it.
     */
    private void createDeviceControl() {
        CameraInfo cameraInfo = getControlCallback().getCameraInfo();
        CameraInfo deviceControl = FenrofenUser.getInstance().getCameraInfo();
        if (deviceControl == null || TextUtils.isEmpty(deviceControl.getSnNum()) || !deviceControl.getSnNum().equals(cameraInfo.getSnNum())) {
            FenrofenDeviceController controller = new FenrofenDeviceController(cameraInfo);
            FenrofenUser.getInstance().setController(controller);
        }
    }

    /**
     * Returns a new mutable set each call: the saved passwords plus the cached password. Without
     * camera info the set is empty. Callers can add to it without changing the stored copy.
     */
    private Set<String> getCloudDecKeys() {
        if (getControlCallback() == null || getControlCallback().getCameraInfo() == null) {
            return new HashSet<>();
        }
        CameraInfo cameraInfo = getControlCallback().getCameraInfo();
        String snNum = cameraInfo.getSnNum();
        Set<String> authKeys = new HashSet<>(CloudPwdHelper.getAllPwd(snNum));//本地已添加的秘钥
        String pwd = MMKVUtil.getData(MMKVUtil.DEVICE_VIDEO_PASSWORD + snNum);//缓存的视频密码
        if (!TextUtils.isEmpty(pwd)) {
            authKeys.add(pwd);
        }
        return authKeys;
    }
}
