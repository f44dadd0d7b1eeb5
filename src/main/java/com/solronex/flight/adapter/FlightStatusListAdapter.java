/*
 * Lists flight status entries in the shared row: carrier and flight number with cities, planned
 * times with airports and terminals, and the status text on the right.
 */
package com.solronex.flight.adapter;

import android.content.Context;
import android.view.View;

import com.solronex.R;
import com.solronex.model.response.flight.FlightStatusListResult.FlightStatusInfo;

import java.util.ArrayList;
import java.util.List;

/** 航班动态列表 */
public class FlightStatusListAdapter extends RowAdapter<FlightStatusInfo> {
    public FlightStatusListAdapter(Context context, List<FlightStatusInfo> flights) {
        super(context, flights);
    }

    /**
     * Swaps in a new empty list rather than clearing, so the list given to the constructor is left
     * untouched.
     */
    public void clearData() {
        items = new ArrayList<FlightStatusInfo>();
        notifyDataSetChanged();
    }

    @Override
    protected void bind(View row, int position, FlightStatusInfo item) {
        setText(row, R.id.tv_title, nz(item.cshortname) + nz(item.fcode) + "  " + nz(item.dcity) + "-" + nz(item.acity));
        setText(row, R.id.tv_subtitle, "计划 " + nz(item.dptime) + "-" + nz(item.aptime) + "  " + nz(item.dname) + nz(item.dterm)
                + " → " + nz(item.aname) + nz(item.aterm));
        setText(row, R.id.tv_right, nz(item.status));
    }
}
