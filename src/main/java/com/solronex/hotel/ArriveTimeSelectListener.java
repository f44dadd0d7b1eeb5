package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * The chosen latest arrival time redraws the form (it may need a guarantee).
 */
public class ArriveTimeSelectListener implements DialogInterface.OnClickListener {
	private final HotelOrderFillFragment fragment;

	public ArriveTimeSelectListener(HotelOrderFillFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.arriveTime = fragment.preBookResult.data.arriveTimes.times.get(which);
		fragment.refreshView();
	}
}
