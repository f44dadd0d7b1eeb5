/*
 * Writes "page:event" lines at debug level under the "Event" tag, only when that tag is loggable
 * at DEBUG.
 */
package com.solronex.utils;

import android.util.Log;

/**
 * 用户行为事件（页面、动作）写入日志
 */
public final class EventLogger {

    private static final String TAG = "Event";

    private EventLogger() {
    }

    public static void log(String page, String event) {
        // A tag's default level is INFO, so nothing is written unless the level is raised for this
        // tag.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, page + ":" + event);
        }
    }

    public static void logEvent(String page, String event) {
        log(page, event);
    }
}
