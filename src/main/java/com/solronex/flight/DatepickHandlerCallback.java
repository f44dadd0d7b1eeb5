/*
 * Handler callback for the date picker: message 11 scrolls the calendar so that the selected
 * month's header sits at the top.
 */
package com.solronex.flight;

import android.os.Handler;
import android.os.Message;

/** 消息 11：日历排好后滚动到选中日期所在的月份 */
class DatepickHandlerCallback implements Handler.Callback {
    private final FlightDatepickActivity activity;

    DatepickHandlerCallback(FlightDatepickActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false for other messages, or when no header is selected yet, so the Handler's
        // own handleMessage still runs.
        if (msg.what == 11 && activity.selectedHeaderView != null) {
            activity.scrollView.scrollTo(0, activity.selectedHeaderView.getTop());
            return true;
        }
        return false;
    }
}
