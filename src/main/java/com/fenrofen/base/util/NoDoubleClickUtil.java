package com.fenrofen.base.util;

import android.os.SystemClock;

public class NoDoubleClickUtil {
    private static final long INTERVAL = 500;
    private static long lastClick = -INTERVAL;

    /** True when the previous click was less than half a second ago. */
    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean isDouble = now - lastClick < INTERVAL;
        lastClick = now;
        return isDouble;
    }
}
