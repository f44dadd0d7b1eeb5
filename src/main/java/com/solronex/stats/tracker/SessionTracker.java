/*
 * Counts app usage sessions in static state shared by all callers, guarded by synchronized and
 * measured on the elapsed realtime clock.
 */
package com.solronex.stats.tracker;

import android.os.SystemClock;
import android.util.Log;

/**
 * 使用时段统计：页面恢复时记下时段开始；离开超过30秒再回来算新的时段。report只写日志，不上报。
 */
public final class SessionTracker {

    private static final long SESSION_GAP = 30 * 1000L;
    private static long sessionStart;
    private static long lastResume;
    private static int sessionCount;

    private SessionTracker() {
    }

    public static synchronized void resumeSession() {
        long now = SystemClock.elapsedRealtime();
        // A new session starts on the first call, or when more than 30000 ms have passed since the
        // previous resume. Resumes at 100000 and 125000 ms share one session; a resume at 160000
        // ms starts the next.
        if (sessionStart == 0 || now - lastResume > SESSION_GAP) {
            sessionStart = now;
            sessionCount++;
        }
        lastResume = now;
    }

    public static synchronized void reportSession() {
        // Writes the log line only when the tag is loggable at DEBUG level.
        if (Log.isLoggable("SessionTracker", Log.DEBUG)) {
            Log.d("SessionTracker", "session " + sessionCount + " running "
                    + (SystemClock.elapsedRealtime() - sessionStart) + "ms");
        }
    }
}
