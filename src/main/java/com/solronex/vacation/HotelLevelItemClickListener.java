/*
 * Records the chosen hotel level in the product list's current query and highlights it in the
 * level list.
 */
package com.solronex.vacation;

import android.view.View;
import android.widget.AdapterView;

import com.solronex.vacation.result.VacationProductListFilterResult.FilterHotellv;

/** 选了住宿等级（“全部”为不限） */
class HotelLevelItemClickListener implements AdapterView.OnItemClickListener {
	private final VacationProductListActivity activity;

	HotelLevelItemClickListener(VacationProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FilterHotellv level = (FilterHotellv) activity.hotelLevelAdapter.getItem(position);
		// A null or empty value becomes null, which leaves the hotel level unfiltered. The stored
		// value is then passed to the adapter's select.
		activity.currentParam.hotellv = level.value == null || level.value.length() == 0 ? null : level.value;
		activity.hotelLevelAdapter.select(activity.currentParam.hotellv);
	}
}
