package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * 否 (no early check-in): searches with the dates as chosen.
 */
public class DateCancelListener implements DialogInterface.OnClickListener {
	private final HotelSearchActivity activity;

	public DateCancelListener(HotelSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		HotelListActivity.launch(activity, activity.searchParam, true);
	}
}
