/*
 * Handles a tap on an express-delivery option. It stores the option's value in the search
 * parameters, with an empty or null value stored as null, then passes the stored value to the
 * adapter to mark the selection.
 */
package com.solronex.visa;

import android.view.View;
import android.widget.AdapterView;

import com.solronex.vacation.result.VacationProductListFilterResult.FilterMonth;

/** 选了快递方式 */
class ExpressItemClickListener implements AdapterView.OnItemClickListener {
	private final VisaProductListActivity activity;

	ExpressItemClickListener(VisaProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FilterMonth item = (FilterMonth) activity.expressAdapter.getItem(position);
		activity.searchParam.express_type = item.value == null || item.value.length() == 0 ? null : item.value;
		activity.expressAdapter.setSelectedValue(activity.searchParam.express_type);
	}
}
