/*
 * Base for the simple flight lists. It holds the items, inflates flight_simple_item when no row is
 * recycled, and calls the subclass's bind for every row.
 */
package com.solronex.flight.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 机票各列表共用的行：标题、副标题、右侧文字（布局 flight_simple_item）。子类只填写每行的内容。
 */
abstract class RowAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected List<T> items;

    RowAdapter(Context context, List<T> items) {
        this.context = context;
        // The caller's list is kept as is, not copied, so changes made through it show on the next
        // redraw; null becomes an empty list.
        this.items = items == null ? new ArrayList<T>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.flight_simple_item, parent, false);
        }
        bind(convertView, position, getItem(position));
        return convertView;
    }

    /** 填写一行 */
    protected abstract void bind(View row, int position, T item);

    static void setText(View row, int id, CharSequence text) {
        TextView view = (TextView) row.findViewById(id);
        view.setText(text);
        // Empty or null text hides the view, so a recycled row never shows stale text for a
        // missing field; text made only of separators, such as "¥", still shows.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }
}
