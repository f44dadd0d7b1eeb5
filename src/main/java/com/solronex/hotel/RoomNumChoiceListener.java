/*
 * Turns the picked entry of the room-count dialog into a number and hands it to the activity.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * The chosen room count sets the guest rows.
 */
public class RoomNumChoiceListener implements DialogInterface.OnClickListener {
	private final HotelRoomsPickActivity activity;

	public RoomNumChoiceListener(HotelRoomsPickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which indexes roomNums, so the dialog items must be that array in order; each entry is
		// trimmed, e.g. " 2" becomes 2.
		activity.setRoomCount(Integer.parseInt(activity.roomNums[which].trim()));
	}
}
