/*
 * Posted task that draws the price calendar already held by the date-pick activity. It does
 * nothing if the activity is finishing or no calendar result is set.
 */
package com.solronex.sight;

/** 带入的价格日历稍后再画（页面布局完成后）。 */
class CalendarShowRunnable implements Runnable {
    private final SightDatepickActivity activity;

    CalendarShowRunnable(SightDatepickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && activity.priceCalendarResult != null) {
            activity.showCalendar(activity.priceCalendarResult);
        }
    }
}
