/*
 * In debug builds only, logs a stack trace of the call site under one tag at error or warning
 * level; release builds log nothing.
 */
package com.solronex.utils;

import android.util.Log;

import com.solronex.config.AppConfig;

/** 错误埋点: 调试版本记下调用处. */
public final class LogUtils {

    private static final String TAG = "qunar";

    private LogUtils() {
    }

    public static void logError() {
        if (AppConfig.DEBUG) {
            Log.e(TAG, "error", new Throwable());
        }
    }

    public static void logException() {
        if (AppConfig.DEBUG) {
            Log.w(TAG, "exception", new Throwable());
        }
    }
}
