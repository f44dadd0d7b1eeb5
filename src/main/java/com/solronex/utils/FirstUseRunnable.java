/*
 * List adapter for suggestion text: setData copies any list in, getItem returns the raw object,
 * and each row shows String.valueOf of it in a system single-line text row, reusing recycled rows.
 */
package com.solronex.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 联想词列表的适配器：每行一条文字
 */
public class FirstUseRunnable extends BaseAdapter {

    private final Context context;
    private final List<Object> data = new ArrayList<Object>();

    public FirstUseRunnable(Context context) {
        this.context = context;
    }

    /**
     * Takes a raw List so callers can pass any element type; a null list empties the adapter and
     * still refreshes.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setData(List list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because the root of simple_list_item_1 is a TextView.
        TextView tv = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        // String.valueOf turns a null item into "null" rather than throwing.
        tv.setText(String.valueOf(data.get(position)));
        return tv;
    }
}
