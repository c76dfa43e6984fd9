package com.fenrofen.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /** A time in ms as year, month and day in the given pattern (device zone). */
    public static String toNYR(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }
}
