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
     * The time of day (start fields) of second sec of part index; before any part, the host's time.
     * While a day of the other cloud loads, the part still playing keeps its own length: the host's
     * time lies outside part index of the new length.
     */
    public VideoTimeRecord getVideoMinByTime(int index, long sec) {
        VideoTimeRecord record = new VideoTimeRecord();
        if (index < 0 && callback != null) {
            TimeInfo now = callback.getCurTimeInfo();
            record.StartHour = now.getHour();
            record.StartMinute = now.getMinute();
            record.StartSecond = now.getSecond();
            return record;
        }
        long part = callback instanceof PairPlayBackCloudControlMode && !((PairPlayBackCloudControlMode) callback).isNewCloudVersion ? 30 * 60 : 20 * 60;
        if (callback != null) {
            TimeInfo now = callback.getCurTimeInfo();
            if ((now.getHour() * 3600 + now.getMinute() * 60 + now.getSecond()) / part != index) part = 50 * 60 - part;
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
