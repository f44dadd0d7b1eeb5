/*
 * Row adapter for airport bus lines. The name is the title, the first and last departure times go
 * below, and the price goes on the right.
 */
package com.solronex.flight.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.solronex.R;
import com.solronex.model.response.flight.FlightAirportTrafficListResult.FlightAirportBusItem;

import java.util.List;

/** 机场大巴线路 */
public class BusListAdapter extends RowAdapter<FlightAirportBusItem> {
    public BusListAdapter(Context context, List<FlightAirportBusItem> buses) {
        super(context, buses);
    }

    @Override
    protected void bind(View row, int position, FlightAirportBusItem item) {
        setText(row, R.id.tv_title, nz(item.name));
        // Without a first time the whole line is blank, even if a last time exists. For example,
        // 06:30 and 21:00 give a first-bus and last-bus line with both times.
        String time = TextUtils.isEmpty(item.firsttime) ? "" : "首班 " + item.firsttime + "  末班 " + nz(item.lasttime);
        setText(row, R.id.tv_subtitle, time);
        // An empty price shows nothing rather than a lone yuan sign.
        setText(row, R.id.tv_right, TextUtils.isEmpty(item.price) ? "" : "¥" + item.price);
    }
}
