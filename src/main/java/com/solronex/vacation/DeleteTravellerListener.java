/*
 * Unchooses the traveller at a fixed index on the fill-order page, then redraws the traveller rows
 * and rechecks the submit button.
 */
package com.solronex.vacation;

import android.view.View;

/** 删除已选旅客：取消选中（仍留在旅客列表中），刷新旅客行和添加按钮 */
class DeleteTravellerListener implements View.OnClickListener {
	private final VacationFillOrderActivity activity;
	private final int index;

	DeleteTravellerListener(VacationFillOrderActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// The index was captured when the listener was built, so it is checked against the current
		// list size.
		if (activity.travellers != null && index < activity.travellers.size()) {
			activity.travellers.get(index).setChosen(false);
			activity.refreshTravellerViews();
			activity.updateSubmitButton();
		}
	}
}
