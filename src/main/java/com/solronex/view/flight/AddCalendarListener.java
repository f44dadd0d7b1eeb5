/*
 * Bound to one FlightInfoView and one FlightDetail when created. Any click calls addToCalendar
 * with that detail, whichever view was clicked.
 */
package com.solronex.view.flight;

import android.view.View;

import com.solronex.model.response.flight.FlightDetail;

/** 把航班加入日历提醒 */
class AddCalendarListener implements View.OnClickListener {
    private final FlightInfoView view;
    private final FlightDetail info;

    AddCalendarListener(FlightInfoView view, FlightDetail info) {
        this.view = view;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        view.addToCalendar(info);
    }
}
