/*
 * Stores strings, ints, longs and a string set under fixed keys in one private SharedPreferences
 * file. Every call looks the file up through the SDK's context, so FenrofenSmartSdk must have a
 * context before any of these methods is used.
 */
package com.fenrofen.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrofen.sdk.FenrofenSmartSdk;

import java.util.HashSet;
import java.util.Set;

/** Small key-value store of the SDK, kept in SharedPreferences. */
public class MMKVUtil {
    public static final String DEVICE_VIDEO_PASSWORD = "DEVICE_VIDEO_PASSWORD";
    public static final String DEVICE_VIDEO_PASSWORD_IS_SET = "DEVICE_VIDEO_PASSWORD_IS_SET";
    public static final String CLOUD_INTO = "CLOUD_INTO";
    private static final String DELETE_LIST = "DELETE_LIST";

    private static SharedPreferences prefs() {
        return FenrofenSmartSdk.getContext().getSharedPreferences("fenrofen_sdk", Context.MODE_PRIVATE);
    }

    public static void setData(String key, String value) {
        // apply writes to disk in the background, while the new value can be read from memory at
        // once.
        prefs().edit().putString(key, value).apply();
    }

    public static void setData(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void setData(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /**
     * A missing key reads as an empty string here; getLongData likewise returns 0 for a missing
     * key.
     */
    public static String getData(String key) {
        return prefs().getString(key, "");
    }

    /** -1 when the key was never set. */
    public static int getIntData(String key) {
        return prefs().getInt(key, -1);
    }

    public static long getLongData(String key) {
        return prefs().getLong(key, 0);
    }

    public static void addDeleteList(String key) {
        // The stored set is copied before adding, because Android forbids modifying the set
        // instance that getStringSet returns.
        Set<String> keys = new HashSet<>(prefs().getStringSet(DELETE_LIST, new HashSet<>()));
        keys.add(key);
        prefs().edit().putStringSet(DELETE_LIST, keys).apply();
    }
}
