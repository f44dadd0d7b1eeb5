/*
 * Simple adapter showing the matching city names as black text rows, reusing recycled TextViews.
 */
package com.solronex.sight;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** 输入城市名时的匹配结果。 */
class SightCitySuggestAdapter extends BaseAdapter {
    private final SightCitiesActivity activity;
    private final List<String> cities = new ArrayList<String>();

    SightCitySuggestAdapter(SightCitiesActivity activity) {
        this.activity = activity;
    }

    /**
     * The data is copied into the adapter's own list, so later changes to the caller's list don't
     * show. Null clears the list.
     */
    void setData(List<String> data) {
        cities.clear();
        if (data != null) {
            cities.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public String getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; otherwise a new one is built with the activity as
        // context.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        view.setPadding(24, 20, 24, 20);
        view.setTextColor(Color.BLACK);
        view.setText(getItem(position));
        return view;
    }
}
