/*
 * Switches the order form to the price option picked in the room-count dialog and redraws it.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * The chosen room count (a price option) redraws the form.
 */
public class RoomNumSelectListener implements DialogInterface.OnClickListener {
	private final HotelOrderFillFragment fragment;

	public RoomNumSelectListener(HotelOrderFillFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which indexes priceInfos directly, so the dialog items must follow that list's order.
		fragment.priceInfo = fragment.preBookResult.data.priceInfos.get(which);
		fragment.refreshView();
	}
}
