/*
 * Process-wide singleton that writes statistics events to logcat; logEvent and logAction both go
 * through logEventWithData with no data.
 */
package com.solronex.utils;

import android.util.Log;

/**
 * 统计事件：事件编号与附带的JSON数据。发布时只记日志，不上报。
 */
public final class StatisticsUtils {

    private static final String TAG = "Statistics";
    private static final StatisticsUtils INSTANCE = new StatisticsUtils();

    private StatisticsUtils() {
    }

    public static StatisticsUtils getInstance() {
        return INSTANCE;
    }

    public void logEvent(int event) {
        logEventWithData(event, null);
    }

    public void logAction(int action) {
        logEventWithData(action, null);
    }

    public void logEventWithData(int event, String data) {
        // Nothing is written unless the Statistics tag is loggable at DEBUG; event 12 with data
        // {"a":1} logs as 12 {"a":1}, and null data logs just 12.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, event + (data == null ? "" : " " + data));
        }
    }
}
