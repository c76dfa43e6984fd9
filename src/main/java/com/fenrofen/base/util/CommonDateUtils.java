package com.fenrofen.base.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonDateUtils {
    /** The day of a time in ms, as yyyy-MM-dd in the device's zone. */
    public static String paserTimeToYMD(Context context, long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(millis));
    }
}
