/*
 * Describes one recorded span of a day by its start and end hour, minute and second, plus an event
 * type code, and sorts records by start time.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

/** A recorded span within one day, with the kind of event it holds; ordered by start time. */
public class VideoTimeRecord implements Serializable, Comparable<VideoTimeRecord> {
    public static final int TYPE_VISIT = 2;
    public static final int TYPE_CALL = 3;
    public static final int TYPE_TEAR = 4;
    public static final int TYPE_NOISE = 5;
    public static final int TYPE_FACE = 6;
    public static final int TYPE_PET_BARK = 7;
    public static final int TYPE_CRY = 8;

    public int StartHour;
    public int StartMinute;
    public int StartSecond;
    public int EndHour;
    public int EndMinute;
    public int EndSecond;
    public int recordType;

    @Override
    public int compareTo(VideoTimeRecord other) {
        // Compares start times as seconds since midnight; for example, 1:02:03 gives 3600 + 120 +
        // 3 = 3723. End time and type are ignored, so two records with equal starts compare as 0.
        return Integer.compare(StartHour * 3600 + StartMinute * 60 + StartSecond,
                other.StartHour * 3600 + other.StartMinute * 60 + other.StartSecond);
    }
}
