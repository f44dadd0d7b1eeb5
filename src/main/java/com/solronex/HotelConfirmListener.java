/*
 * Confirm choice of the early-hours question: moves the param's dates back to the night before,
 * then opens the hotel list.
 */
package com.solronex;

import android.content.DialogInterface;

import com.solronex.hotel.HotelListActivity;
import com.solronex.model.param.hotel.HotelListParam;

import java.util.Calendar;

import qunar.lego.utils.DateTimeUtils;

/**
 * Check-in before 6:00 belongs to last night: the stay runs from yesterday to today, checking out
 * today at 12:00.
 */
public class HotelConfirmListener implements DialogInterface.OnClickListener {
    private final LocalifeMainFragment fragment;
    /**
     * The day the stay ends; the night starts the day before it.
     */
    private final Calendar start;
    private final HotelListParam param;

    public HotelConfirmListener(LocalifeMainFragment fragment, Calendar start, Calendar end, HotelListParam param) {
        this.fragment = fragment;
        this.start = start;
        this.param = param;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Check-in is one day before start, so a start on day 10 gives a stay from day 9 to day
        // 10, both written as yyyy-MM-dd.
        param.fromDate = DateTimeUtils.printCalendarByPattern(DateTimeUtils.getDateAdd(start, -1), "yyyy-MM-dd");
        param.toDate = DateTimeUtils.printCalendarByPattern(start, "yyyy-MM-dd");
        HotelListActivity.launch(fragment, param, false);
    }
}
