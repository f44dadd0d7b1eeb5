package com.solronex.utils.suggestion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.utils.SuggestListItem;

import java.util.ArrayList;
import java.util.List;

/** The keyword search results of a picker; each row shows the item's description. */
public class SuggestListAdapter extends BaseAdapter {
    private final Context context;
    private final List<SuggestListItem<?>> items = new ArrayList<SuggestListItem<?>>();

    public SuggestListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<? extends SuggestListItem<?>> list) {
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
    public SuggestListItem<?> getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : (TextView) View.inflate(context, R.layout.city_list_item, null);
        view.setText(items.get(position).describe);
        return view;
    }
}
