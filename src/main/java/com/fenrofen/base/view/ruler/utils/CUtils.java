/*
 * Converts dp to whole pixels with the system display density, rounding to nearest.
 */
package com.fenrofen.base.view.ruler.utils;

import android.content.res.Resources;

public class CUtils {
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
