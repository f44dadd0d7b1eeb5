/*
 * Confirm handler that removes the passenger at the activity's selected index, then redraws the
 * passenger list and the totals.
 */
package com.solronex.gb;

import android.content.DialogInterface;

/**
 * 确认删除所选旅客，刷新旅客列表和总价。
 */
public class DeletePassengerListener implements DialogInterface.OnClickListener {
	private final GroupbuyTTSOrderActivity activity;

	public DeletePassengerListener(GroupbuyTTSOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		int index = activity.selectedPassengerIndex;
		// An index outside the list, such as -1 when nothing is selected, removes nothing, but the
		// views are still refreshed.
		if (activity.passengerList != null && index >= 0 && index < activity.passengerList.size()) {
			activity.passengerList.remove(index);
		}
		// Reset to -1 so that a later confirm cannot remove whichever passenger has shifted into
		// the old index.
		activity.selectedPassengerIndex = -1;
		activity.refreshPassengerList();
		activity.refreshTotals();
	}
}
