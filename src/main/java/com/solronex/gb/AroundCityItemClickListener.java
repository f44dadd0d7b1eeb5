/*
 * Tracks the around-city selection. Each tap adds or removes the tapped city in two parallel lists
 * on the activity and shows the chosen names as the title.
 */
package com.solronex.gb;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.gb.filter.FilterLabels;
import com.solronex.model.response.gb.GroupbuyProductAndSearchListResult.GroupbuyProductFilter;

/**
 * 周边城市筛选：点一行勾选或取消，名称与 key 同序记下，标题显示已选城市。
 */
public class AroundCityItemClickListener implements AdapterView.OnItemClickListener {
	private final GroupbuyListFilterActivity activity;
	private final TextView titleView;

	public AroundCityItemClickListener(GroupbuyListFilterActivity activity, TextView titleView) {
		this.activity = activity;
		this.titleView = titleView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GroupbuyProductFilter filter = (GroupbuyProductFilter) parent.getItemAtPosition(position);
		if (filter == null) {
			return;
		}
		// The ListView has already toggled the row when this runs, so this is the new state.
		boolean checked = ((ListView) parent).isItemChecked(position);
		int index = activity.aroundCityKeys.indexOf(filter.key);
		// The index checks keep duplicates out and skip removing a city that was never added; key
		// and name share one index, e.g. removing the key at 1 also removes the name at 1.
		if (checked && index < 0) {
			activity.aroundCityKeys.add(filter.key);
			activity.aroundCityNames.add(filter.value);
		} else if (!checked && index >= 0) {
			activity.aroundCityKeys.remove(index);
			activity.aroundCityNames.remove(index);
		}
		titleView.setText(activity.aroundCityNames.isEmpty() ? "筛选周边城市" : FilterLabels.joinNames(activity.aroundCityNames));
	}
}
