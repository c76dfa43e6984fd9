/*
 * True exactly when AppUtil.isNull2 returns false for the same string.
 */
package com.fenrofen.base.util;

public class StringUtil {
    public static boolean isNotNull(String s) {
        return !AppUtil.isNull2(s);
    }
}
