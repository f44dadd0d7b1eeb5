/*
 * Bound to one international flight item view and one FlightDetail. Any click calls that view's
 * addToCalendar with the detail.
 */
package com.solronex.view.flight;

import android.view.View;

import com.solronex.model.response.flight.FlightDetail;

/** 把国际航班加入日历提醒 */
class CalendarClickListener implements View.OnClickListener {
    private final FlightInternationalInfoItemView view;
    private final FlightDetail info;

    CalendarClickListener(FlightInternationalInfoItemView view, FlightDetail info) {
        this.view = view;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        view.addToCalendar(info);
    }
}
