/*
 * The adapter for type options on the filter page. It shows each filter's value text in a product
 * type item view.
 */
package com.solronex.gb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solronex.model.response.gb.GroupbuyProductAndSearchListResult.GroupbuyProductFilter;
import com.solronex.view.gb.GroupbuyFilterProductTypeItemView;

import java.util.List;

/**
 * 筛选页“类型”列表（单选）。
 */
public class TypeAdapter extends BaseAdapter {
	private final GroupbuyListFilterActivity activity;
	private final Context context;
	private final List<GroupbuyProductFilter> filters;

	public TypeAdapter(GroupbuyListFilterActivity activity, Context context, List<GroupbuyProductFilter> filters) {
		this.activity = activity;
		this.context = context;
		this.filters = filters;
	}

	@Override
	public int getCount() {
		// A null filter list reports zero rows; getItem expects a valid position.
		return filters == null ? 0 : filters.size();
	}

	@Override
	public GroupbuyProductFilter getItem(int position) {
		return filters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only when it is a type item view; anything else is replaced by
		// a new one.
		GroupbuyFilterProductTypeItemView view = convertView instanceof GroupbuyFilterProductTypeItemView ? (GroupbuyFilterProductTypeItemView) convertView : new GroupbuyFilterProductTypeItemView(context);
		GroupbuyProductFilter filter = getItem(position);
		// A null entry shows as empty text.
		view.setContent(filter == null ? "" : filter.value);
		return view;
	}
}
