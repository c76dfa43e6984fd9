package com.dormelin.utils;

/** Stand-in for the native media helper's alarm image: one picture of a multi-lens alarm container. */
public class MrNativeAlarmImage {
    public byte[] data;
    public int sourceValue;
    public boolean isAlarmSource;
}
