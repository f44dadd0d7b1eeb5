/*
 * Shows city-name search results as plain TextViews. setData copies the caller's list and
 * refreshes. getView styles a TextView once when it is created and only resets its text when it is
 * reused.
 */
package com.solronex.localman.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;

/** 城市搜索结果: 每行一个城市名(String) */
public class CitySearchAdapter extends BaseAdapter {

    private final Context context;
    /**
     * This is a copy, so later changes to the caller's list do not reach the rows until setData
     * runs again.
     */
    private final List<String> names = new ArrayList<String>();

    public CitySearchAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> list) {
        names.clear();
        // A null list leaves the adapter empty.
        if (list != null) {
            names.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are always the TextViews created below, because this adapter builds no
        // other kind.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            int pad = BitmapHelper.dip2px(context, 10);
            view.setPadding(pad, pad, pad, pad);
            view.setTextColor(Color.BLACK);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        view.setText(names.get(position));
        return view;
    }
}
