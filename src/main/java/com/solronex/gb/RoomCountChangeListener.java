/*
 * Forwards each room-count change to the order activity, which recomputes extra-bed charges and
 * totals. The new count itself is not passed on.
 */
package com.solronex.gb;

import com.solronex.view.NumChangedListener;

/**
 * 房间数变化：重算加床费用和总价。
 */
public class RoomCountChangeListener implements NumChangedListener {
	private final GroupbuyTTSOrderActivity activity;

	public RoomCountChangeListener(GroupbuyTTSOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNumChanged(int num) {
		activity.updateRoomCount();
	}
}
