/*
 * On the negative button, closes the dialog and opens the hotel list with the parameters that were
 * prepared in advance, passing false as the launch flag.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

import com.solronex.model.param.hotel.HotelListParam;

/**
 * 否 on the nearby search: today to tomorrow as prepared.
 */
public class SlidingClosedListener implements DialogInterface.OnClickListener {
	private final HotelNearbySeachFragment fragment;
	private final HotelListParam param;

	public SlidingClosedListener(HotelNearbySeachFragment fragment, HotelListParam param) {
		this.fragment = fragment;
		this.param = param;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// param is used exactly as given, and no field is changed here.
		HotelListActivity.launch(fragment, param, false);
	}
}
