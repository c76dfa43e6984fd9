package com.fenrofen.base.util;

import android.content.Context;
import android.text.TextUtils;

public class AppUtil {
    public static boolean isNull(String s) {
        return TextUtils.isEmpty(s);
    }

    /** Empty, blank or the text "null". */
    public static boolean isNull2(String s) {
        return s == null || s.trim().isEmpty() || "null".equalsIgnoreCase(s.trim());
    }

    public static boolean isEquals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /** The text of a value, "" for null. */
    public static String getString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** The number in the text, 0 when there is none. */
    public static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static int dp2px(Context context, int dp) {
        return DisplayUtil.dpToPx(context, dp);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
