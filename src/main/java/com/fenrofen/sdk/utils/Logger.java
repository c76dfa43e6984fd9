/*
 * Thin wrappers over android.util.Log at debug, info, warning and error level.
 */
package com.fenrofen.sdk.utils;

import android.util.Log;

/** The SDK's log: each call joins its message parts. */
public class Logger {

    public static void d(String tag, String... msg) {
        // Joins the parts with no separator; for example, ("id=", "7") logs id=7.
        Log.d(tag, String.join("", msg));
    }

    public static void i(String tag, String... msg) {
        Log.i(tag, String.join("", msg));
    }

    public static void w(String tag, String... msg) {
        Log.w(tag, String.join("", msg));
    }

    public static void e(String tag, String... msg) {
        Log.e(tag, String.join("", msg));
    }
}
