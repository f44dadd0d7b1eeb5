/*
 * Adapter that keeps its own copy of the suggestion items. setItems replaces the contents,
 * treating null as empty, and refreshes. Rows are plain TextViews built in code and styled once
 * when created, so a recycled row only gets new text.
 */
package com.solronex.open;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.model.response.open.LocalifeSuggestionResult;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;

/** Suggested keywords, one per row; a row's item is the LSuggestItem. */
public class LocalLifeSuggestAdapter extends BaseAdapter {
    private final Context context;
    /**
     * This private list receives the elements through addAll, so later changes to the list passed
     * to setItems do not reach the adapter.
     */
    private final List<LocalifeSuggestionResult.LSuggestItem> items = new ArrayList<LocalifeSuggestionResult.LSuggestItem>();

    public LocalLifeSuggestAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<LocalifeSuggestionResult.LSuggestItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is always one of the TextViews created below, so the cast holds.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            int pad = BitmapHelper.dip2px(context, 12);
            view.setPadding(pad, pad, pad, pad);
            view.setTextColor(Color.BLACK);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        view.setText(items.get(position).key);
        return view;
    }
}
