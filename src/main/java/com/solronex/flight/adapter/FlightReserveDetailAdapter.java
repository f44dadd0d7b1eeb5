/*
 * Shows each flight matched by a low-price alert in three parts: a date, time and airport line, an
 * airline and flight number line with an optional discount, and a price.
 */
package com.solronex.flight.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.solronex.R;
import com.solronex.model.response.flight.FlightReserveDetailResult.FlightReserveDetailList;

import java.util.List;

/** 低价提醒命中的航班 */
public class FlightReserveDetailAdapter extends RowAdapter<FlightReserveDetailList> {
    public FlightReserveDetailAdapter(Context context, List<FlightReserveDetailList> flights) {
        super(context, flights);
    }

    @Override
    protected void bind(View row, int position, FlightReserveDetailList item) {
        setText(row, R.id.tv_title, nz(item.dDate) + " " + nz(item.depTime) + "-" + nz(item.arrTime) + "  "
                + nz(item.depPort) + " → " + nz(item.arrPort));
        // The discount and its leading spaces are added only when non-empty, so no trailing gap is
        // left.
        setText(row, R.id.tv_subtitle, nz(item.airwayName) + nz(item.flightNo)
                + (TextUtils.isEmpty(item.discount) ? "" : "  " + item.discount));
        setText(row, R.id.tv_right, "¥" + nz(item.price));
    }
}
