/*
 * Shares one Gson instance for converting objects to and from JSON text.
 */
package com.fenrofen.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/** One shared Gson. */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * Takes a TypeToken for generic targets such as lists, whose element type a Class cannot
     * carry.
     */
    public static <T> T fromJson(String json, TypeToken<T> type) {
        return GSON.fromJson(json, type.getType());
    }
}
