/*
 * Handler callback on the date-pick page that consumes message 11 and scrolls the calendar to the
 * selected day.
 */
package com.solronex.sight;

import android.os.Handler;
import android.os.Message;

/** 日历画好后滚动到已选日期所在的月份。 */
class CalendarHandlerCallback implements Handler.Callback {
    private final SightDatepickActivity activity;

    CalendarHandlerCallback(SightDatepickActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 11) { // SightDatepickActivity.MSG_ACTION_SCROLL
            // Returning false lets the handler fall back to its own handleMessage for any other
            // message.
            return false;
        }
        // If no day view is selected or there is no scroll view, the message is still consumed but
        // nothing scrolls.
        if (activity.selectedDayView != null && activity.scrollView != null) {
            activity.scrollView.smoothScrollTo(0, activity.selectedDayView.getTop());
        }
        return true;
    }
}
