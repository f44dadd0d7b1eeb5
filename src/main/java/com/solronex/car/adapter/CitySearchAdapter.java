/*
 * Shows city search results as one TextView per SuggestListItem<City>, with its describe text.
 * setData replaces the held copy of the results and refreshes.
 */
package com.solronex.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.car.City;
import com.solronex.utils.SuggestListItem;

import java.util.ArrayList;
import java.util.List;

/** 车车城市的搜索结果，每行一个 SuggestListItem&lt;City&gt; */
public class CitySearchAdapter extends BaseAdapter {
	private final Context context;
	private final List<SuggestListItem<City>> items = new ArrayList<SuggestListItem<City>>();

	public CitySearchAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<SuggestListItem<City>> list) {
		// Entries are copied; null clears the results.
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
	public SuggestListItem<City> getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a TextView is reused; anything else is replaced by a newly inflated city_list_item.
		TextView item = convertView instanceof TextView ? (TextView) convertView
				: (TextView) View.inflate(context, R.layout.city_list_item, null);
		item.setText(getItem(position).describe);
		return item;
	}
}
