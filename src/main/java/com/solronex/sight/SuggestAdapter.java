/*
 * Backs the keyword suggestion list with its own copy of the latest results. Each row is a plain
 * TextView showing the item name and, when present, its city.
 */
package com.solronex.sight;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.model.response.sight.SightSuggestListResult.SuggestItem;

import java.util.ArrayList;
import java.util.List;

/** 关键字联想结果：名称与所在城市。 */
class SuggestAdapter extends BaseAdapter {
    private final SightSuggestionActivity activity;
    private final List<SuggestItem> items = new ArrayList<SuggestItem>();

    SuggestAdapter(SightSuggestionActivity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the whole list, and null simply clears it. Items are copied, so later changes to
     * the passed list do not show until the next call; notifyDataSetChanged then redraws the rows.
     */
    void setSuggestions(List<SuggestItem> suggestions) {
        items.clear();
        if (suggestions != null) {
            items.addAll(suggestions);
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
        // A recycled row is reused only if it is a TextView. The padding values are pixels.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        view.setPadding(24, 22, 24, 22);
        view.setTextColor(Color.BLACK);
        SuggestItem item = items.get(position);
        // An empty or null city shows the name alone; otherwise two spaces separate name and city.
        view.setText(TextUtils.isEmpty(item.belongCity) ? item.name : item.name + "  " + item.belongCity);
        return view;
    }
}
