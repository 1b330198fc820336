/*
 * Turns JSON text into an object of the given class through one shared Gson instance, logging a
 * parse or type mismatch and returning null instead of throwing.
 */
package com.caltatix.util;

import android.util.Log;

import com.google.gson.Gson;

/**
 * JSON 工具 (Gson: JSON keys map onto field names).
 */
public class AbJsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * @return the object read from json, or null when json is null or does not fit clazz
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            Log.e("AbJsonUtil", "fromJson " + clazz.getSimpleName() + ": " + e);
            return null;
        }
    }
}
