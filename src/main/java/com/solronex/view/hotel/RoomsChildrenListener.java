/*
 * Dialog click handler for a room's child count. It parses the chosen label into
 * guest.childrenNum, shows it on the row, and then has the item view rebuild its children.
 */
package com.solronex.view.hotel;

import android.content.DialogInterface;
import android.view.View;

import java.util.List;

/**
 * The chosen number of children of a room; their age rows follow.
 */
public class RoomsChildrenListener implements DialogInterface.OnClickListener {
	private final HotelRoomsPickerItemView itemView;
	private final List<String> items;
	private final View row;

	public RoomsChildrenListener(HotelRoomsPickerItemView itemView, List<String> items, View row) {
		this.itemView = itemView;
		this.items = items;
		this.row = row;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The labels must be plain integers, because non-numeric text throws NumberFormatException
		// before the row or the children are touched.
		itemView.guest.childrenNum = Integer.parseInt(items.get(which));
		((SimpleItemView) row).setContent(items.get(which));
		// This runs after childrenNum is updated, so the refresh sees the new count.
		itemView.refreshChildren();
	}
}
