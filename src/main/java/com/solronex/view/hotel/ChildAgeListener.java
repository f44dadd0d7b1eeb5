/*
 * Dialog click handler for one child's age. The picked option replaces slot index of the guest's
 * cAges list, and the row shows the label at the same position.
 */
package com.solronex.view.hotel;

import android.content.DialogInterface;
import android.view.View;

/**
 * The chosen age of one child of the room.
 */
public class ChildAgeListener implements DialogInterface.OnClickListener {
	private final HotelRoomsPickerItemView itemView;
	private final View row;
	private final int index;

	public ChildAgeListener(HotelRoomsPickerItemView itemView, View row, int index) {
		this.itemView = itemView;
		this.row = row;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// set() replaces an existing entry, so cAges must already hold more than index entries.
		// Otherwise it throws IndexOutOfBoundsException.
		itemView.guest.cAges.set(index, itemView.inputInfo.childrenAgeOpts.get(which));
		((SimpleItemView) row).setContent(itemView.childAgeLabels.get(which));
	}
}
