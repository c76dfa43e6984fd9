/*
 * Plays back one day of a camera's SD-card recordings over the link that the live view sets up.
 * Connecting leads to onConnected, which asks the camera for the day's spans, parses them into the
 * records list that the timeline also reads, and plays from the remembered second or from the
 * first span. When the player answers, onPlaying starts a main-thread tick that reports the play
 * time each second until play or stopPlay removes it. A seek inside a span either moves the
 * running playback or starts a new one.
 */
package com.dormelin.weeye.play;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * SD-card playback of a single camera over the live view's device link: the day's recordings
 * ("HHMMSS-HHMMSS" from the camera) go to the view's timeline, play starts at the presenter's time
 * when a recording holds it (else at the day's first recording), and the play time is handed to
 * the view every second.
 */
public class PlaybackSdControlMode extends PreviewControlMode {
    /**
     * The handler runs on the main looper, so the view calls made from the tick happen on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<VideoTimeRecord> records = new ArrayList<>();
    /**
     * The day currently shown. resetAlarmAndVideoData replaces it, and the tick and deviceTime use
     * it.
     */
    private int year, month, day;
    /**
     * Second of the day (hour*3600+minute*60+second) to start or resume at. The constructor sets
     * it, and play and seeks update it, so reloading the same day returns to the last position.
     */
    private int startSecond = -1;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The tick reposts itself even while nothing plays. Only removeCallbacks in play,
            // onPlaying or stopPlay ends it.
            if (deviceController != null && deviceController.isPlaybacking()) {
                // The play time is taken as seconds, folded into one day and sent in milliseconds:
                // 90061 gives 3661, reported as 3661000 (01:01:01).
                int secondOfDay = deviceController.getPlaybackTime() % 86400;
                getControlCallback().freshCurPlayTime(year, month, day, secondOfDay * 1000);
            }
            handler.postDelayed(this, 1000);
        }
    };

    public PlaybackSdControlMode(SingleVideoPlayPresenter presenter, SingleVideoPlayContract.View view, Context context) {
        super(presenter, view, context);
        SingleVideoPlayPresenter p = getControlCallback();
        year = p.getYear();
        month = p.getMonth();
        day = p.getDay();
        // For example, 14:30:05 gives 14*3600+30*60+5 = 52205.
        startSecond = p.getHour() * 3600 + p.getMinute() * 60 + p.getSecond();
        setCurPlayDay(String.format(Locale.US, "%04d%02d%02d", year, month, day));
    }

    /** Connects when needed, then loads the shown day and plays it. */
    @Override
    public void onResumePlaybackVideo(boolean isFirst, boolean isPlaying) {
        // Both flags are ignored. connectDevice calls onConnected at once when the link already
        // stands, otherwise after startConnect succeeds.
        connectDevice(getCameraInfo(), 0);
    }

    @Override
    protected void onConnected() {
        // Replaces the live view's status-2 signal: a link here leads straight to loading and
        // playing the shown day.
        resetAlarmAndVideoData(getCurPlayDay());
    }

    /** date: yyyyMMdd. */
    @Override
    public void resetAlarmAndVideoData(String date) {
        // date needs at least 8 digits, or parsing throws to the caller. The day is stored before
        // the null check, so onConnected can load it later when no controller exists yet.
        year = Integer.parseInt(date.substring(0, 4));
        month = Integer.parseInt(date.substring(4, 6));
        day = Integer.parseInt(date.substring(6, 8));
        setCurPlayDay(date);
        if (deviceController == null) {
            return;
        }
        deviceController.getPlaybackVideoTimesInDay(year, month, day, 0, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String msg) {
                // An answer for a day the user has since left is dropped, so it cannot overwrite
                // the newer day's list.
                if (!date.equals(getCurPlayDay())) {
                    return;
                }
                records.clear();
                try {
                    JSONArray array = new JSONArray(msg);
                    for (int i = 0; i < array.length(); i++) {
                        records.add(record(array.getString(i)));
                    }
                } catch (Exception e) {
                    // One malformed span drops the whole list, which then takes the empty-day path
                    // below.
                    records.clear();
                }
                // The timeline gets the same list object that getVideoTimeRecordList returns.
                getViewCallback().setVideoTime(records, true);
                if (records.isEmpty()) {
                    stopPlay(0, null);
                    getViewCallback().showLoadingView(false);
                    getViewCallback().playFailed(SingleVideoPlayPresenter.MODE_SD);
                    return;
                }
                VideoTimeRecord first = records.get(0);
                // Example: with only 08:00:00-08:30:00 and startSecond 52205, the second lies in
                // no span, so play starts at 28800.
                int second = containsSecond(startSecond) ? startSecond
                        : first.StartHour * 3600 + first.StartMinute * 60 + first.StartSecond;
                play(second);
            }

            @Override
            public void onFailed(String msg) {
                getViewCallback().showLoadingView(false);
                getViewCallback().playFailed(SingleVideoPlayPresenter.MODE_SD);
            }
        });
    }

    /**
     * Parses "HHMMSS-HHMMSS" and skips character 6, the separator. "083015-091000" gives 8:30:15
     * to 9:10:00. Shorter text throws StringIndexOutOfBoundsException.
     */
    private static VideoTimeRecord record(String span) {
        VideoTimeRecord record = new VideoTimeRecord();
        record.StartHour = Integer.parseInt(span.substring(0, 2));
        record.StartMinute = Integer.parseInt(span.substring(2, 4));
        record.StartSecond = Integer.parseInt(span.substring(4, 6));
        record.EndHour = Integer.parseInt(span.substring(7, 9));
        record.EndMinute = Integer.parseInt(span.substring(9, 11));
        record.EndSecond = Integer.parseInt(span.substring(11, 13));
        return record;
    }

    private boolean containsSecond(int second) {
        for (VideoTimeRecord r : records) {
            // Start is inclusive and end exclusive: for 080000-083000, 28800 matches but 30600
            // does not.
            if (second >= r.StartHour * 3600 + r.StartMinute * 60 + r.StartSecond
                    && second < r.EndHour * 3600 + r.EndMinute * 60 + r.EndSecond) {
                return true;
            }
        }
        return false;
    }

    private String deviceTime(int second) {
        // 52205 gives hour 52205/3600 = 14, minute 52205/60%60 = 30 and second 5, so the day's
        // digits are followed by "143005".
        return String.format(Locale.US, "%04d%02d%02d%02d%02d%02d", year, month, day, second / 3600, second / 60 % 60, second % 60);
    }

    private void play(int second) {
        startSecond = second;
        // The tick stays off until the player answers and onPlaying restarts it, so no stale time
        // is shown meanwhile. Both callers check deviceController before reaching this.
        handler.removeCallbacks(tick);
        deviceController.startMultiPlaybackSd(videoViews, 0, deviceTime(second), playListener(SingleVideoPlayPresenter.MODE_SD), null);
    }

    /** The play time goes to the view from now on, every second. */
    @Override
    protected void onPlaying() {
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    /** Seeks to hour:minute:second of the shown day. */
    @Override
    public void seekVideo(boolean seek2, int hour, int minute, int second) {
        // seek2 is ignored, and targets outside every span are dropped.
        int at = hour * 3600 + minute * 60 + second;
        if (deviceController == null || !containsSecond(at)) {
            return;
        }
        // A running playback seeks in place. A stopped one is started anew at the target.
        if (deviceController.isPlaybacking()) {
            startSecond = at;
            deviceController.seekPlaybackSDCard(deviceTime(at), null, null);
        } else {
            play(at);
        }
    }

    @Override
    public void onPausePlayback(boolean pause) {
        if (deviceController == null) {
            return;
        }
        if (pause) {
            deviceController.pausePlaybackSDCard(null);
        } else {
            deviceController.resumePlaybackSDCard(null);
        }
        // The pause view follows the request rather than the camera's answer, because no listener
        // is passed.
        getViewCallback().showPauseView(pause);
    }

    @Override
    public void stopPlay(int source, FenrofenDeviceListener completionHandler) {
        // The tick is removed first, so no time is reported after the stop.
        handler.removeCallbacks(tick);
        if (deviceController != null) {
            deviceController.stopPlaybackSDCard(completionHandler);
        }
    }

    /**
     * SD playback has no stream to switch, so the live view's restart is disabled.
     */
    @Override
    public void changePreviewVideo(int source) {
    }

    /**
     * This is the live list, which is cleared and refilled on each day load. It holds the current
     * day only.
     */
    @Override
    public List<VideoTimeRecord> getVideoTimeRecordList() {
        return records;
    }
}
