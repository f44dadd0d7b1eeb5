package com.solronex.utils.suggestion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.railway.RailwaySuggestionResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Train number or station suggestions (or the search history), one display text per row. */
public class SuggestionAdapter extends BaseAdapter {
    private final Context context;
    private final List<RailwaySuggestionResult.Suggests> items = new ArrayList<RailwaySuggestionResult.Suggests>();

    public SuggestionAdapter(Context context) {
        this.context = context;
    }

    public void setData(RailwaySuggestionResult.Suggests[] array) {
        setData(array == null ? null : Arrays.asList(array));
    }

    public void setData(List<RailwaySuggestionResult.Suggests> list) {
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
        view.setText(items.get(position).display);
        return view;
    }
}
