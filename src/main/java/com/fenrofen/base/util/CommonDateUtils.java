package com.fenrofen.base.util;

import android.content.Context;

public class CommonDateUtils {
    /** The day of a time in ms, as yyyy-MM-dd in the device's zone. */
    public static String paserTimeToYMD(Context context, long millis) {
        return TimeUtil.toNYR(millis, "yyyy-MM-dd");
    }
}
