/*
 * Lists the search matches on the city page, one TextView per city, with the city name as the
 * item.
 */
package com.solronex.vacation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;

import java.util.ArrayList;
import java.util.List;

/** 城市搜索结果：每行一个城市名，item就是城市名 */
class CitySuggestAdapter extends BaseAdapter {
    private final VacationCitysActivity activity;
    /**
     * The adapter's own list of shown cities; setData replaces its whole content.
     */
    private final List<String> cities = new ArrayList<String>();

    CitySuggestAdapter(VacationCitysActivity activity) {
        this.activity = activity;
    }

    /**
     * Null clears the list and shows no matches. The passed list is copied, so changes made to it
     * afterwards are not seen until the next setData.
     */
    void setData(List<String> list) {
        cities.clear();
        if (list != null) {
            cities.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated from city_list_item with the activity as context, and any TextView the
        // list hands back is reused.
        TextView item = convertView instanceof TextView ? (TextView) convertView
                : (TextView) View.inflate(activity, R.layout.city_list_item, null);
        item.setText(cities.get(position));
        return item;
    }
}
