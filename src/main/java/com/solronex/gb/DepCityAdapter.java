/*
 * List adapter over the filter page's departure-city options; it shows each option's display value
 * in a reusable item view, while the checked state is kept by the list and the item click
 * listener.
 */
package com.solronex.gb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solronex.model.response.gb.GroupbuyProductAndSearchListResult.GroupbuyProductFilter;
import com.solronex.view.gb.GroupbuyFilterDepCityItemView;

import java.util.List;

/**
 * 筛选页“出发地”列表（多选）。
 */
public class DepCityAdapter extends BaseAdapter {
	private final GroupbuyListFilterActivity activity;
	private final Context context;
	private final List<GroupbuyProductFilter> filters;

	public DepCityAdapter(GroupbuyListFilterActivity activity, Context context, List<GroupbuyProductFilter> filters) {
		this.activity = activity;
		this.context = context;
		this.filters = filters;
	}

	@Override
	public int getCount() {
		// A null filter list shows as an empty list instead of failing.
		return filters == null ? 0 : filters.size();
	}

	@Override
	public GroupbuyProductFilter getItem(int position) {
		// Unlike getCount, this assumes the list is not null; the list only asks for positions
		// below getCount.
		return filters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The old row is reused only when it is already the custom item view; any other kind of
		// view is replaced by a new one.
		GroupbuyFilterDepCityItemView view = convertView instanceof GroupbuyFilterDepCityItemView ? (GroupbuyFilterDepCityItemView) convertView : new GroupbuyFilterDepCityItemView(context);
		GroupbuyProductFilter filter = getItem(position);
		// A null entry shows as a blank label.
		view.setContent(filter == null ? "" : filter.value);
		return view;
	}
}
