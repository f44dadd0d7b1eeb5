/*
 * Handles a tap on a processing-time option. It stores the option's value as visa_pre_days, with
 * an empty or null value stored as null, then passes the stored value back to the adapter to mark
 * the selection.
 */
package com.solronex.visa;

import android.view.View;
import android.widget.AdapterView;

import com.solronex.vacation.result.VacationProductListFilterResult.FilterMonth;

/** 选了预计办理时间 */
class FilterItemClickListener implements AdapterView.OnItemClickListener {
	private final VisaProductListActivity activity;

	FilterItemClickListener(VisaProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FilterMonth item = (FilterMonth) activity.preDaysAdapter.getItem(position);
		activity.searchParam.visa_pre_days = item.value == null || item.value.length() == 0 ? null : item.value;
		activity.preDaysAdapter.setSelectedValue(activity.searchParam.visa_pre_days);
	}
}
