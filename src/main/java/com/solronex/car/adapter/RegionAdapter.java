/*
 * Shows one column of the fixed-price region table as TextViews. Row 0 is a title chosen by
 * column, and each later row shows a Region's countyName.
 */
package com.solronex.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.car.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * 一口价区域表的一列：第 0 行是列标题（1 一口价区县，2 周边区县，3 无标题），其后每行一个区县名
 */
public class RegionAdapter extends BaseAdapter {
	private final Context context;
	private final List<Region> regions;
	private final int column;

	public RegionAdapter(Context context, List<Region> regions, int column) {
		this.context = context;
		// Keeps the caller's list itself rather than a copy; null becomes an empty list.
		this.regions = regions == null ? new ArrayList<Region>() : regions;
		this.column = column;
	}

	@Override
	public int getCount() {
		return regions.size();
	}

	@Override
	public Region getItem(int position) {
		return regions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView
				: (TextView) View.inflate(context, R.layout.city_list_item, null);
		String text;
		// Row 0 always shows the title, so the Region at index 0 is counted but its name is never
		// shown. Column values other than 1 and 2 give an empty title.
		if (position == 0) {
			text = column == 1 ? "一口价区县" : column == 2 ? "周边区县" : "";
		} else {
			text = getItem(position).countyName;
		}
		// A null county name prints as empty.
		view.setText(text == null ? "" : text);
		return view;
	}
}
