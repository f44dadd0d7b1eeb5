/*
 * Number-picker callback on the ticket order page; it does not use the new value and instead
 * recomputes everything from the activity's own state.
 */
package com.solronex.gb;

import com.solronex.view.NumChangedListener;

/**
 * 儿童票、其他票或套餐份数变化：刷新可选上限和总价。
 */
public class CountChangedListener implements NumChangedListener {
	private final GroupbuyTTSOrderActivity activity;

	public CountChangedListener(GroupbuyTTSOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNumChanged(int num) {
		// Limits are refreshed first, then totals.
		activity.refreshCountLimits();
		activity.refreshTotals();
	}
}
