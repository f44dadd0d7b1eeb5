/*
 * Reacts to a change in the adult count by refreshing the count limits first. It then recomputes
 * rooms when hasRoomSend is set and a type is selected, and refreshes totals otherwise.
 */
package com.solronex.gb;

import com.solronex.view.NumChangedListener;

/**
 * 成人票数变化：有加床时房间数随成人数重算，再刷新上限和总价。
 */
public class AdultCountChangedListener implements NumChangedListener {
	private final GroupbuyTTSOrderActivity activity;

	public AdultCountChangedListener(GroupbuyTTSOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNumChanged(int num) {
		activity.refreshCountLimits();
		if (activity.hasRoomSend && activity.selectedType != null) {
			activity.updateRoomCount();
		} else {
			activity.refreshTotals();
		}
	}
}
