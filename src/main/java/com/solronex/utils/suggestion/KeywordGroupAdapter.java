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

/** First-level rows of the hotel keyword tabs (history entries or hot keyword groups). */
public class KeywordGroupAdapter extends BaseAdapter {
    private final Context context;
    private final List<HotelHotKeywordsResult.Value> values = new ArrayList<HotelHotKeywordsResult.Value>();

    public KeywordGroupAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HotelHotKeywordsResult.Value> list) {
        values.clear();
        if (list != null) {
            values.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : (TextView) View.inflate(context, R.layout.keyword_list_item, null);
        view.setText(values.get(position).name);
        return view;
    }
}
