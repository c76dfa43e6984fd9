package com.fenrofen.base.util;

import com.dormelin.weeye.play.PairPlayBackCloudControlMode;
import com.fenrofen.sdk.bean.TimeInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;

/**
 * Cloud playback comes in parts of the day, 20 minutes long in the new cloud and 30 in the old one
 * (the host's PairPlayBackCloudControlMode.isNewCloudVersion): turns a part and a position in it
 * into a time of day.
 */
public class TimeVideoRecordManger {
    private VideoTimeUtilsCallback callback;

    public void setScaleTimeViewImplement(VideoTimeUtilsCallback callback) {
        this.callback = callback;
    }

    /**
     * The time of day (start fields) of second sec of part index. Before any part, and while the
     * host's time lies outside part index (the position is one of the part still playing while
     * part index or another day loads), the host's time; but a position inside part index when the
     * host's time lies in the part before it is of part index, played on from there.
     */
    public VideoTimeRecord getVideoMinByTime(int index, long sec) {
        VideoTimeRecord record = new VideoTimeRecord();
        long part = callback instanceof PairPlayBackCloudControlMode && !((PairPlayBackCloudControlMode) callback).isNewCloudVersion ? 30 * 60 : 20 * 60;
        TimeInfo now = callback == null ? null : callback.getCurTimeInfo();
        long shown = now == null ? index : (now.getHour() * 3600 + now.getMinute() * 60 + now.getSecond()) / part;
        if (now != null && (index < 0 || shown != index && (shown != index - 1 || sec >= part))) {
            record.StartHour = now.getHour();
            record.StartMinute = now.getMinute();
            record.StartSecond = now.getSecond();
            return record;
        }
        long time = Math.min(24 * 3600 - 1, Math.max(0, index) * part + sec);
        record.StartHour = (int) (time / 3600);
        record.StartMinute = (int) (time % 3600 / 60);
        record.StartSecond = (int) (time % 60);
        return record;
    }

    public interface VideoTimeUtilsCallback {
        TimeInfo getCurTimeInfo();
    }
}
