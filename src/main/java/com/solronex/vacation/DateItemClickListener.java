/*
 * Records the chosen departure month in the product list's current query and highlights it in the
 * month list.
 */
package com.solronex.vacation;

import android.view.View;
import android.widget.AdapterView;

import com.solronex.vacation.result.VacationProductListFilterResult.FilterMonth;

/** 选了出发月份（“全部”为不限） */
class DateItemClickListener implements AdapterView.OnItemClickListener {
	private final VacationProductListActivity activity;

	DateItemClickListener(VacationProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FilterMonth month = (FilterMonth) activity.dateAdapter.getItem(position);
		// A null or empty month value is stored as null, meaning no month filter. The adapter is
		// then given the stored value to highlight.
		activity.currentParam.date = month.value == null || month.value.length() == 0 ? null : month.value;
		activity.dateAdapter.select(activity.currentParam.date);
	}
}
