/*
 * Dialog click handler for a room's bed-type choice. The chosen position indexes
 * bedTypePreferOpts. The option is stored on the guest both as the object and as its value, the
 * index is kept on the item view, and the row shows the matching label.
 */
package com.solronex.view.hotel;

import android.content.DialogInterface;
import android.view.View;

import com.solronex.model.response.Table;

/**
 * The room's preferred bed type.
 */
public class BedTypeListener implements DialogInterface.OnClickListener {
	private final HotelRoomsPickerItemView itemView;
	private final View row;

	public BedTypeListener(HotelRoomsPickerItemView itemView, View row) {
		this.itemView = itemView;
		this.row = row;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which is used to index both bedTypePreferOpts and bedTypeLabels, so those lists must
		// have the same order and length.
		Table bed = itemView.inputInfo.bedTypePreferOpts.get(which);
		itemView.selectedBedIndex = which;
		itemView.guest.bed = bed;
		itemView.guest.bedType = bed.value;
		((SimpleItemView) row).setContent(itemView.bedTypeLabels.get(which));
	}
}
