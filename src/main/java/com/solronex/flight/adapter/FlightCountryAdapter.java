/*
 * Row adapter for country entries that shows the Chinese name and code. After construction its
 * rows can be replaced through setData or emptied through clearData.
 */
package com.solronex.flight.adapter;

import android.content.Context;
import android.view.View;

import com.solronex.R;
import com.solronex.model.response.flight.FlightPassengerCountryResult.Countries;

import java.util.ArrayList;
import java.util.List;

/** 国家/地区列表（国籍、证件签发地） */
public class FlightCountryAdapter extends RowAdapter<Countries> {
    public FlightCountryAdapter(Context context) {
        super(context, new ArrayList<Countries>());
    }

    public FlightCountryAdapter(Context context, List<Countries> countries) {
        super(context, countries);
    }

    public void setData(List<Countries> countries) {
        // A null list becomes a new empty one. A non-null list is kept by reference, so later
        // changes to it show up after the next refresh.
        items = countries == null ? new ArrayList<Countries>() : countries;
        notifyDataSetChanged();
    }

    public void clearData() {
        // Assigns a new empty list rather than clearing the current one, so any list passed to
        // setData earlier keeps its contents.
        items = new ArrayList<Countries>();
        notifyDataSetChanged();
    }

    @Override
    protected void bind(View row, int position, Countries item) {
        setText(row, R.id.tv_title, nz(item.nameZh));
        setText(row, R.id.tv_subtitle, "");
        setText(row, R.id.tv_right, nz(item.code));
    }
}
