/*
 * Stores the bed type picked in the dialog on the order form and shows its display name in the bed
 * type field.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * The chosen bed type.
 */
public class BedTypeSelectListener implements DialogInterface.OnClickListener {
	private final HotelOrderFillFragment fragment;
	private final String[] names;

	public BedTypeSelectListener(HotelOrderFillFragment fragment, String[] names) {
		this.fragment = fragment;
		this.names = names;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The same index selects both the option and its name, so names must be in the same order
		// as bedTypeOpts.
		fragment.bedType = fragment.preBookResult.data.bedTypeOpts.get(which);
		fragment.bedTypeText.setText(names[which]);
	}
}
