package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * Ticks other requests in the dialog's own copy of the choices.
 */
public class OtherClaimItemListener implements DialogInterface.OnMultiChoiceClickListener {
	private final HotelOrderFillFragment fragment;
	private final boolean[] selected;

	public OtherClaimItemListener(HotelOrderFillFragment fragment, boolean[] selected) {
		this.fragment = fragment;
		this.selected = selected;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		selected[which] = isChecked;
	}
}
