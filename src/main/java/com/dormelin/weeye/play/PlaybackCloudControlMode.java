/*
 * Drives single-lens cloud playback. The constructor reads the day and time from the presenter.
 * resetAlarmAndVideoData fetches the day's records, and onRecords sorts them, updates the view and
 * picks a start second. play then fetches that part's playlist, and playPlaylist writes it to a
 * cache file and starts the player at the offset within the part. Player progress comes back
 * through MediaCallback and is mapped to a second of the day. year, month, day, startSecond and
 * isNewCloudVersion are shared by these steps, and onDestroy releases the player and deletes the
 * last playlist file.
 */
package com.dormelin.weeye.play;

import android.content.Context;
import android.net.Uri;

import com.fenrofen.base.util.CloudPwdHelper;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.sdk.CloudMultiPlayerController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.VideoInfo;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.callback.ICloudGetShortVideoCallback;
import com.fenrofen.sdk.callback.ICloudGetVideoCallback;
import com.fenrofen.sdk.callback.ICloudShortVideoTimeRecordCallback;
import com.fenrofen.sdk.callback.ICloudVideoTimeRecordCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;
import com.fenrofen.sdk.utils.CloudPlaybackUtil;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.widget.media.IjkVideoView;

import org.joda.time.LocalDate;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Cloud playback of a single camera, the one-lens twin of PairPlayBackCloudControlMode. A day's
 * records come from the new cloud (event clips) or the old one (continuous recording); a time is
 * played from the playlist of its part of the day (20 minutes in the new cloud, 30 in the old; the
 * playlist covers the whole part) on the view's cloud player.
 */
public class PlaybackCloudControlMode extends PlayVideoMode implements IjkVideoView.MediaCallback {
    /**
     * Recomputed by updateCloudVersion whenever the shown day changes; it picks the record source,
     * the playlist request and the part length.
     */
    public boolean isNewCloudVersion;
    /**
     * Kept sorted by onRecords; getVideoTimeRecordList returns this same list, so callers see
     * later reloads.
     */
    private final List<VideoTimeRecord> records = new ArrayList<>();
    /**
     * Filled only from new-cloud answers and left empty for the old cloud.
     */
    private final ArrayList<VideoTimeRecord> events = new ArrayList<>();
    /**
     * Created lazily by player(); null before the first use and again after onDestroy.
     */
    private CloudMultiPlayerController player;
    private int year, month, day;
    /**
     * The second of the day playback last started from; its part index drives upDateProgress,
     * playNext and refresh.
     */
    private int startSecond;
    /**
     * Non-null only while a recording runs, so stopRecordVideo stops it once.
     */
    private String recordPath;
    /**
     * The last written playlist, deleted when a newer one replaces it or on destroy.
     */
    private File playlist;

    public PlaybackCloudControlMode(SingleVideoPlayPresenter presenter, SingleVideoPlayContract.View view, Context context) {
        super(presenter, view, context);
        year = presenter.getYear();
        month = presenter.getMonth();
        day = presenter.getDay();
        // For example, 14:05:30 gives 14*3600+5*60+30 = 50730.
        startSecond = presenter.getHour() * 3600 + presenter.getMinute() * 60 + presenter.getSecond();
        // A zero-padded yyyyMMdd string, the same form resetAlarmAndVideoData parses back.
        setCurPlayDay(String.format(Locale.US, "%04d%02d%02d", year, month, day));
        // Needs year, month and day set first, since the day decides the cloud version.
        updateCloudVersion();
    }

    private CameraInfo getCameraInfo() {
        return getControlCallback().getCameraInfo();
    }

    /** New cloud from the day the camera switched to event clips (historyEventEnable, s or ms) on. */
    private void updateCloudVersion() {
        CameraInfo cameraInfo = getCameraInfo();
        long since = cameraInfo.getHistoryEventEnable();
        // A 10-digit value is taken as seconds and scaled to milliseconds; 13-digit millisecond
        // values pass unchanged.
        if (String.valueOf(since).length() == 10) {
            since *= 1000;
        }
        // Requires evt above zero. A zero switch time counts as always new; otherwise the shown
        // day must be on or after the switch day, which Joda works out in the default time zone.
        isNewCloudVersion = cameraInfo.getEvt() > 0
                && (since == 0 || !new LocalDate(year, month, day).isBefore(new LocalDate(since)));
    }

    /** The length in seconds of a part of the day. */
    private int segment() {
        // 1200 seconds for the new cloud and 1800 for the old.
        return (isNewCloudVersion ? 20 : 30) * 60;
    }

    private CloudMultiPlayerController player() {
        if (player == null) {
            // Built once, on the cloud view the view callback holds at that moment, with this
            // object receiving the media callbacks.
            player = new CloudMultiPlayerController(mContext, new IjkVideoView[]{getViewCallback().getCloudVideoView()}, this);
        }
        return player;
    }

    @Override
    public void onResumePlaybackVideo(boolean isFirst, boolean isPlaying) {
        // Both arguments are ignored; the current day is simply reloaded.
        resetAlarmAndVideoData(getCurPlayDay());
    }

    /** Loads the records of a day (yyyyMMdd) and plays the shown time, or the day's first record. */
    @Override
    public void resetAlarmAndVideoData(String date) {
        // The date must have at least eight digits, or substring throws
        // StringIndexOutOfBoundsException; non-digits make parseInt throw.
        year = Integer.parseInt(date.substring(0, 4));
        month = Integer.parseInt(date.substring(4, 6));
        day = Integer.parseInt(date.substring(6, 8));
        setCurPlayDay(date);
        updateCloudVersion();
        getViewCallback().showLoadingView(true);
        // Cleared before the request so the old day's events do not linger while loading.
        events.clear();
        String deviceId = getCameraInfo().getDeviceID();
        if (isNewCloudVersion) {
            FenrofenUser.getInstance().getCloudShortVideoTimeRecordInDay(deviceId, year, month, day, new ICloudShortVideoTimeRecordCallback() {
                @Override
                public void onSuccess(long enable, long time, String storageType, String ymd, ArrayList<VideoTimeRecord> alarmList, ArrayList<VideoTimeRecord> event) {
                    // The answer replaces the events outright, so they are never merged with
                    // another request's.
                    events.clear();
                    events.addAll(event);
                    onRecords(alarmList);
                }

                @Override
                public void onError(int code, String msg) {
                    // An error is treated as an empty day, which shows the no-cloud layout.
                    onRecords(new ArrayList<>());
                }
            });
        } else {
            FenrofenUser.getInstance().getCloudVideoTimeRecordInDay(deviceId, year, month, day, null, new ICloudVideoTimeRecordCallback() {
                @Override
                public void onSuccess(String ymd, ArrayList<VideoTimeRecord> recordList) {
                    onRecords(recordList);
                }

                @Override
                public void onError(int code, String msg) {
                    // An error is treated as an empty day, which shows the no-cloud layout.
                    onRecords(new ArrayList<>());
                }
            });
        }
    }

    /**
     * Seconds from midnight; for example, 01:02:03 gives 3723.
     */
    private static int start(VideoTimeRecord r) {
        return r.StartHour * 3600 + r.StartMinute * 60 + r.StartSecond;
    }

    private static int end(VideoTimeRecord r) {
        return r.EndHour * 3600 + r.EndMinute * 60 + r.EndSecond;
    }

    private void onRecords(List<VideoTimeRecord> list) {
        records.clear();
        records.addAll(list);
        // Sorted by VideoTimeRecord's own natural order before the view sees the list.
        Collections.sort(records);
        getViewCallback().setVideoTime(records, false);
        getViewCallback().refreshAlarmMsgList();
        // With no records, playback stops and the no-cloud layout replaces the loading view.
        if (records.isEmpty()) {
            stopPlay(0);
            getViewCallback().showLoadingView(false);
            getViewCallback().showNoCloudLayout(true);
            return;
        }
        getViewCallback().showNoCloudLayout(false);
        VideoTimeRecord at = recordAt(startSecond);
        // Keeps startSecond when a record covers it, or else falls back to the first record. For
        // example, with startSecond 50730 and only a record at 36000 to 36600, playback starts at
        // 36000.
        play(at != null ? startSecond : start(records.get(0)));
    }

    private VideoTimeRecord recordAt(int second) {
        for (VideoTimeRecord r : records) {
            // Half-open: a record's end second itself belongs to no record.
            if (second >= start(r) && second < end(r)) {
                return r;
            }
        }
        return null;
    }

    /** Plays from a second of the shown day: the clips of its part of the day, from that time. */
    private void play(int second) {
        startSecond = second;
        // The part holding the second; for example, 50730/1200 = 42 for the new cloud and
        // 50730/1800 = 28 for the old.
        int index = second / segment();
        String deviceId = getCameraInfo().getDeviceID();
        if (isNewCloudVersion) {
            FenrofenUser.getInstance().getCloudShortVideo(deviceId, index, year, month, day, new ICloudGetShortVideoCallback() {
                @Override
                public void onSuccess(ArrayList<VideoInfo> videoInfos, String startTime, String endTime) {
                    // The new cloud returns clip entries, which are turned into playlist text
                    // here.
                    playPlaylist(CloudPlaybackUtil.generateM3U8Content(videoInfos), index, second);
                }

                @Override
                public void onError(int code, String msg) {
                    failed();
                }
            });
        } else {
            FenrofenUser.getInstance().getCloudVideo(deviceId, index, year, month, day, null, new ICloudGetVideoCallback() {
                @Override
                public void onSuccess(String m3u8Content, String startTime, String endTime) {
                    playPlaylist(m3u8Content, index, second);
                }

                @Override
                public void onError(int code, String msg) {
                    failed();
                }
            });
        }
    }

    private void failed() {
        getViewCallback().showLoadingView(false);
        getViewCallback().playFailed(SingleVideoPlayPresenter.MODE_CLOUD);
    }

    private void playPlaylist(String m3u8, int index, int second) {
        // Named by the current millisecond in the cache directory, so each play gets its own file.
        File file = new File(FileUtil.getInstance().getCacheFilePath(), System.currentTimeMillis() + ".m3u8");
        try {
            Files.write(file.toPath(), m3u8.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A partly written file is removed before reporting failure.
            file.delete();
            failed();
            return;
        }
        // The keys are set before each play, so a password saved since the last play is included.
        player().setDecKey(getCloudDecKeys());
        // The offset within the part; for example, 50730 - 42*1200 = 330 seconds, passed as a
        // string.
        player().play(file.getAbsolutePath(), String.valueOf(second - index * segment()));
        // The previous playlist is deleted only after the new one is handed to the player.
        if (playlist != null && !playlist.equals(file)) {
            playlist.delete();
        }
        playlist = file;
        // Reported in milliseconds from the start of the day.
        getControlCallback().freshCurPlayTime(year, month, day, second * 1000);
    }

    /** The saved passwords of the camera, its stored video password and its licence id. */
    private Set<String> getCloudDecKeys() {
        String sn = getCameraInfo().getSnNum();
        // A set drops duplicates among the saved, stored and licence keys.
        Set<String> keys = new HashSet<>(CloudPwdHelper.getAllPwd(sn));
        String pwd = MMKVUtil.getData(MMKVUtil.DEVICE_VIDEO_PASSWORD + sn);
        if (pwd != null && !pwd.isEmpty()) {
            keys.add(pwd);
        }
        // Added on every call, so the set is never empty.
        keys.add(SdkUtils.formatLicenceId(sn));
        return keys;
    }

    /** Seeks to hour:minute:second of the shown day, when a record holds it. */
    @Override
    public void seekVideo(boolean seek2, int hour, int minute, int second) {
        int at = hour * 3600 + minute * 60 + second;
        // A seek into a gap between records is ignored.
        if (recordAt(at) != null) {
            play(at);
        }
    }

    @Override
    public void upDateProgress(long position) {
        // Non-positive positions are ignored, so no time is reported before the player advances.
        if (position <= 0) {
            return;
        }
        // Position is in milliseconds from the start of the playlist, which starts at the part's
        // first second. For example, with startSecond 50730 and part 1200, the base is 50400; a
        // position of 45000 gives 50445.
        int second = (int) (startSecond / segment() * segment() + position / 1000);
        getControlCallback().freshCurPlayTime(year, month, day, second * 1000);
    }

    @Override
    public void mediaPlayingCallback() {
        getViewCallback().showLoadingView(false);
        // Re-applies the user's sound setting, since each play starts a new stream.
        enableMute(getControlCallback().isEnableSound(), SingleVideoPlayPresenter.MODE_CLOUD);
        getViewCallback().playSuccess(SingleVideoPlayPresenter.MODE_CLOUD);
    }

    @Override
    public void mediaPauseCallback() {
        getViewCallback().showPauseView(true);
    }

    /**
     * -2: the clip is encrypted and no key opens it. The view asks for the password: one that opens
     * the clips plays them and is kept, a wrong one is refused and asked for again.
     */
    @Override
    public void mediaPlayFailedCallback(int status) {
        getViewCallback().showLoadingView(false);
        if (status == -2) {
            getViewCallback().showHideCloudVideoEncrypted(true);
            getViewCallback().setCloudVideoPwdDialog(new FenrofenSetPwdDeviceListener() {
                @Override
                public void onSuccess(String pwd) {
                    if (player().changeDecKeyAndReplay(pwd) == -2) {
                        getViewCallback().showToast(R.string.device_setting_video_encryption_wrong_pwd);
                        mediaPlayFailedCallback(-2);
                    } else {
                        // Stored under the camera's serial number, the key getCloudDecKeys also
                        // reads saved passwords by.
                        CloudPwdHelper.savePwd(getCameraInfo().getSnNum(), pwd);
                    }
                }

                @Override
                public void onFailed() {
                }
            });
        } else {
            getViewCallback().playFailed(SingleVideoPlayPresenter.MODE_CLOUD);
        }
    }

    @Override
    public void playNext() {
        // The first second of the next part; for example, startSecond 50730 with 1200-second parts
        // gives 43*1200 = 51600.
        int next = (startSecond / segment() + 1) * segment();
        for (VideoTimeRecord r : records) {
            // The first record still running after that point is played from the later of that
            // point and its start; if no record ends past it, nothing plays.
            if (end(r) > next) {
                play(Math.max(next, start(r)));
                return;
            }
        }
    }

    @Override
    public void showStopRecordVideoView(String path) {
        getViewCallback().showRecordView(false);
        // The second argument is 1 for a finished recording here and 0 for a screenshot below.
        getViewCallback().showScreenShotImage(Uri.fromFile(new File(path)), 1);
    }

    @Override
    public void screenshotSuccess(String path) {
        getViewCallback().showScreenShotImage(Uri.fromFile(new File(path)), 0);
    }

    @Override
    public void onRefreshClick() {
        // Retries from the second the last play started at.
        play(startSecond);
    }

    @Override
    public void onScreenshot(int source) {
        player().onScreenshotClick(getPicturePath(getCameraInfo().getDeviceID()));
    }

    @Override
    public void startRecordVideo(int source) {
        recordPath = getVideoPath(getCameraInfo().getDeviceID());
        getViewCallback().showRecordView(player().onRecordClick(recordPath));
    }

    @Override
    public void stopRecordVideo() {
        if (recordPath != null) {
            recordPath = null;
            player().onStopRecordClick();
        }
    }

    @Override
    public void onPausePlayback(boolean pause) {
        // The player takes the opposite flag of pause.
        player().onPauseClick(!pause);
        getViewCallback().showPauseView(pause);
    }

    @Override
    public void enableMute(boolean enable, int source) {
        // Nothing is sent before the player exists; enable true maps to onVoiceClick(false).
        if (player != null) {
            player.onVoiceClick(!enable);
        }
    }

    @Override
    public void stopPlay(int source) {
        if (player != null) {
            player.onStop();
        }
    }

    @Override
    public void stopPlay(int source, FenrofenDeviceListener completionHandler) {
        stopPlay(source);
        if (completionHandler != null) {
            // Completes at once with "stopped" after the stop call.
            completionHandler.onSuccess("stopped");
        }
    }

    public void onDestroy() {
        // Stops, then releases and forgets the player, deletes the last playlist and cancels
        // pending requests, in that order.
        stopPlay(0);
        if (player != null) {
            player.release();
            player = null;
        }
        if (playlist != null) {
            playlist.delete();
            playlist = null;
        }
        FenrofenUser.getInstance().cancelRequest();
    }

    @Override
    public List<VideoTimeRecord> getVideoTimeRecordList() {
        return records;
    }

    @Override
    public ArrayList<VideoTimeRecord> getAlarmTimeList() {
        return events;
    }

    // Cloud playback has no device link, stream choice or camera control.

    @Override
    public void connectDevice(CameraInfo cameraInfo, int source) {
    }

    @Override
    public void connectDevice(CameraInfo cameraInfo, int source, boolean isInvite) {
    }

    @Override
    public void startPreview3(PPSGLSurfaceView leftFront, int source) {
    }

    @Override
    public void onForward(int source) {
    }

    @Override
    public void onBackward(int source) {
    }

    @Override
    public void showCalendar() {
    }

    @Override
    public void changePreviewAOVVideo(boolean lowQuality) {
    }

    @Override
    public void changePreviewVideo(int source) {
    }

    @Override
    public void onResumePreview(int source) {
    }

    @Override
    public void stopFreshPlayTime(boolean isStop) {
    }

    @Override
    public void startPTZControl(String operationDirection) {
    }

    @Override
    public void stopPTZControl() {
    }

    @Override
    void searchVideoByMonth(int month, int year) {
    }

    /**
     * With no month search, these report no record for any day and no nearest time.
     */
    @Override
    public boolean isExistFormVideoRecordList(int month, int year, int day) {
        return false;
    }

    @Override
    public VideoTimeRecord getNearVideoTime(int month, int year, int day) {
        return null;
    }

    @Override
    public void resetRulerViewRecord() {
    }

    @Override
    public void setSeeking(boolean isSeeking) {
    }
}
