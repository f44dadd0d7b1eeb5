/*
 * Shows or hides the room-sharing description to match the switch, then recomputes the order
 * totals through the activity.
 */
package com.solronex.gb;

import android.view.View;

import com.solronex.view.OnOffButton;
import com.solronex.view.OnOffCheckedChangeListener;

/**
 * “同意拼房”开关：开时显示房间数说明，并重算加床和总价。
 */
public class RoomSendCheckListener implements OnOffCheckedChangeListener {
	private final GroupbuyTTSOrderActivity activity;

	public RoomSendCheckListener(GroupbuyTTSOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(OnOffButton button, boolean checked) {
		activity.agreeSpellRoomDescText.setVisibility(checked ? View.VISIBLE : View.GONE);
		// Totals are refreshed whether the switch turns on or off.
		activity.refreshTotals();
	}
}
