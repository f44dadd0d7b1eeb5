package com.solronex.utils.suggestion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.hotel.HotelHotKeywordsResult;

import java.util.ArrayList;
import java.util.List;

/** Second-level rows: the keywords of the chosen hot keyword group. */
public class KeywordItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<HotelHotKeywordsResult.Item> items = new ArrayList<HotelHotKeywordsResult.Item>();

    public KeywordItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HotelHotKeywordsResult.Item> list) {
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
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : (TextView) View.inflate(context, R.layout.keyword_list_item, null);
        view.setText(items.get(position).item);
        return view;
    }
}
