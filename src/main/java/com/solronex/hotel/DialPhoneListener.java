/*
 * Dismisses the prompt and passes the number shown in the detail activity's phone row to its call
 * routine.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * 拨打 the hotel's phone shown on the detail page.
 */
public class DialPhoneListener implements DialogInterface.OnClickListener {
	private final HotelDetailDetailActivity activity;

	public DialPhoneListener(HotelDetailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The number is read from the row's right text when the click happens, so the call uses
		// whatever the row shows at that moment.
		activity.processAgentPhoneCall(activity.phoneItem.getRightText().toString());
	}
}
