/*
 * Keeps the activity's selected departure cities in sync with the rows the user checks, and shows
 * the current choice in the title view.
 */
package com.solronex.gb;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.gb.filter.FilterLabels;
import com.solronex.model.response.gb.GroupbuyProductAndSearchListResult.GroupbuyProductFilter;

/**
 * 出发地筛选：点一行勾选或取消，名称与 key 同序记下，标题显示已选城市。
 */
public class DepCityItemClickListener implements AdapterView.OnItemClickListener {
	private final GroupbuyListFilterActivity activity;
	private final TextView titleView;

	public DepCityItemClickListener(GroupbuyListFilterActivity activity, TextView titleView) {
		this.activity = activity;
		this.titleView = titleView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GroupbuyProductFilter filter = (GroupbuyProductFilter) parent.getItemAtPosition(position);
		if (filter == null) {
			return;
		}
		// Reads the checked state after the list has already toggled it, so this depends on the
		// list being in multiple-choice mode.
		boolean checked = ((ListView) parent).isItemChecked(position);
		// Keys and names are kept in two parallel lists. The key's index locates the matching
		// name, so the two are always added and removed together.
		int index = activity.depCityKeys.indexOf(filter.key);
		// Checking the index first means a key is never added twice, and a key that is absent is
		// never removed.
		if (checked && index < 0) {
			activity.depCityKeys.add(filter.key);
			activity.depCityNames.add(filter.value);
		} else if (!checked && index >= 0) {
			activity.depCityKeys.remove(index);
			activity.depCityNames.remove(index);
		}
		// An empty selection brings back the default title; otherwise the names are joined by
		// FilterLabels.
		titleView.setText(activity.depCityNames.isEmpty() ? "筛选出发地" : FilterLabels.joinNames(activity.depCityNames));
	}
}
