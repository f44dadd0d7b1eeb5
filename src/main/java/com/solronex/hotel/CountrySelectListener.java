/*
 * Applies the country picked in the dialog to the order form: it stores the matching list entry
 * and shows its label.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * The contact's chosen country or region.
 */
public class CountrySelectListener implements DialogInterface.OnClickListener {
	private final HotelOrderFillFragment fragment;
	private final String[] names;

	public CountrySelectListener(HotelOrderFillFragment fragment, String[] names) {
		this.fragment = fragment;
		this.names = names;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The same index is used for contactCountryList and for names, so the two must have the
		// same order and length.
		fragment.contactCountry = fragment.inputInfo.contactCountryList.get(which);
		fragment.contactCountryText.setText(names[which]);
	}
}
