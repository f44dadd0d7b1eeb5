/*
 * Writes to the Android log under a tag taken from the simple name of the class given to
 * getLogger; the no-argument calls log only the fixed text "error".
 */
package com.solronex.utils;

import android.util.Log;

/**
 * 按类名记日志；调用处不带内容的只记下发生过的级别
 */
public final class AppLogger {

    private final String tag;

    private AppLogger(String tag) {
        this.tag = tag;
    }

    public static AppLogger getLogger(Class<?> c) {
        return new AppLogger(c.getSimpleName());
    }

    /**
     * Same as error().
     */
    public void logError() {
        error();
    }

    public void error() {
        Log.e(tag, "error");
    }

    public void error(String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public void info(String msg) {
        Log.i(tag, msg);
    }
}
