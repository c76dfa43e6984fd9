package com.fenrofen.base.util;

import com.fenrofen.sdk.bean.TimeInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;

/** Cloud playback comes in 20-minute parts of the day: turns a part and a position in it into a time of day. */
public class TimeVideoRecordManger {
    private static final int PART_SECONDS = 20 * 60;
    private VideoTimeUtilsCallback callback;

    public void setScaleTimeViewImplement(VideoTimeUtilsCallback callback) {
        this.callback = callback;
    }

    /** The time of day (start fields) of second sec of part index; before any part, the host's time. */
    public VideoTimeRecord getVideoMinByTime(int index, long sec) {
        VideoTimeRecord record = new VideoTimeRecord();
        if (index < 0 && callback != null) {
            TimeInfo now = callback.getCurTimeInfo();
            record.StartHour = now.getHour();
            record.StartMinute = now.getMinute();
            record.StartSecond = now.getSecond();
            return record;
        }
        long time = Math.min(24 * 3600 - 1, Math.max(0, index) * (long) PART_SECONDS + sec);
        record.StartHour = (int) (time / 3600);
        record.StartMinute = (int) (time % 3600 / 60);
        record.StartSecond = (int) (time % 60);
        return record;
    }

    public interface VideoTimeUtilsCallback {
        TimeInfo getCurTimeInfo();
    }
}
