package com.fenrofen.base.view.ruler.bean;

/** A span of the shown day, kept in ms from the day's start. */
public class TimeSlot {
    private final long startTime;
    private final long endTime;
    private int type;

    /** All three on the same scale; the day starts at currentDayStartTimeMillis. */
    public TimeSlot(long currentDayStartTimeMillis, long startTimeMillis, long endTimeMillis) {
        startTime = startTimeMillis - currentDayStartTimeMillis;
        endTime = endTimeMillis - currentDayStartTimeMillis;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "TimeSlot{" + startTime + "-" + endTime + ", type=" + type + '}';
    }
}
