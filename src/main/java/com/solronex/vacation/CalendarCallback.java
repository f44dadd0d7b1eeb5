/*
 * Handles only message 11 by scrolling the calendar so that emptyLayout's top sits at the top of
 * the scroll view. Any other message returns false and is left to the handler.
 */
package com.solronex.vacation;

import android.os.Handler;
import android.os.Message;

/** 消息11：日历排好后把滚动位置移到emptyLayout处 */
class CalendarCallback implements Handler.Callback {
    private final VacationCalendarActivity activity;

    CalendarCallback(VacationCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 11) {
            return false;
        }
        // Skips the scroll while either view is still null.
        if (activity.scrollView != null && activity.emptyLayout != null) {
            activity.scrollView.scrollTo(0, activity.emptyLayout.getTop());
        }
        return true;
    }
}
