/*
 * Wraps android.util.Log so that every message goes out under one fixed tag, with the caller's tag
 * placed in front of the text. For example, d("Main", "start") logs "Main-->start" at debug level.
 */
package com.caltatix.util;

import android.util.Log;

/**
 * 日志控制类
 *
 */
public class LogUtils {
    /**
     * LOGGER为Debug模式开关，通过整工程统一控制Debug模式
     */
    private static final boolean LOGGER = true;
    private static final String TAG = "LogUtils";

    /**
     * Each level method logs only while LOGGER is true. Because LOGGER is a compile-time constant,
     * setting it to false turns every call into a no-op.
     */
    public static void v(String TAGs, String msg) {
        if (LOGGER) Log.v(TAG, TAGs + "-->" + msg);
    }

    public static void d(String TAGs, String msg) {
        if (LOGGER) Log.d(TAG, TAGs + "-->" + msg);
    }

    public static void i(String TAGs, String msg) {
        if (LOGGER) Log.i(TAG, TAGs + "-->" + msg);
    }

    public static void w(String TAGs, String msg) {
        if (LOGGER) Log.w(TAG, TAGs + "-->" + msg);
    }

    public static void e(String TAGs, String msg) {
        if (LOGGER) Log.e(TAG, TAGs + "-->" + msg);
    }

    public static void e(String TAGs, String msg, Throwable tr) {
        if (LOGGER) Log.e(TAG, TAGs + "-->" + msg, tr);
    }


}
