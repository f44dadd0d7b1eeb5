/*
 * Logs reported throwables under one tag: report logs at warning level, and reportError logs at
 * error level with a fixed message.
 */
package com.solronex.utils.checkin;

import android.util.Log;

/**
 * 值机模块的异常上报: 记入日志, 不抛出
 */
public final class MOBT {
    private static final String TAG = "MOBT";

    private MOBT() {
    }

    public static void report(Throwable e) {
        Log.w(TAG, e);
    }

    public static void reportError(Throwable e) {
        Log.e(TAG, "checkin error", e);
    }
}
