/*
 * Holds a date and time of day as six separate int fields. All six can be set, but only hour,
 * minute and second can be read back.
 */
package com.fenrofen.sdk.bean;

/** A moment of a playback day. */
public class TimeInfo {
    private int year;
    private int month;
    private int day;
    /**
     * No range check is made, so values are stored as given.
     */
    private int hour;
    private int minute;
    private int second;

    public void setYear(int year) { this.year = year; }
    public void setMonth(int month) { this.month = month; }
    public void setDay(int day) { this.day = day; }
    public void setHour(int hour) { this.hour = hour; }
    public void setMinute(int minute) { this.minute = minute; }
    public void setSecond(int second) { this.second = second; }
    public int getHour() { return hour; }
    public int getMinute() { return minute; }
    public int getSecond() { return second; }
}
