/*
 * Holds the city names that match the search text and shows each one in the city item layout.
 */
package com.solronex.gb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市页输入关键字后的匹配城市列表，行是城市中文名。
 */
public class CityListAdapter extends BaseAdapter {
	private final GroupbuyCitysActivity activity;
	/**
	 * Starts empty, so no rows appear until setData is called.
	 */
	private final List<String> cities = new ArrayList<String>();

	public CityListAdapter(GroupbuyCitysActivity activity) {
		this.activity = activity;
	}

	/**
	 * Copies the names into the adapter's own list; null leaves it empty.
	 */
	public void setData(List<String> data) {
		cities.clear();
		if (data != null) {
			cities.addAll(data);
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
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.groupbuy_city_item, parent, false);
		}
		// The shared city layout has a section header, hidden here because the matches are not
		// grouped.
		convertView.findViewById(R.id.tv_section).setVisibility(View.GONE);
		((TextView) convertView.findViewById(R.id.tv_city)).setText(cities.get(position));
		return convertView;
	}
}
