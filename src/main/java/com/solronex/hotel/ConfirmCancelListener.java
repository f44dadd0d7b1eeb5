/*
 * Leaves the order form without booking by dismissing the dialog and finishing the activity.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * Leaves the order form without booking.
 */
public class ConfirmCancelListener implements DialogInterface.OnClickListener {
	private final HotelOrderFillActivity activity;

	public ConfirmCancelListener(HotelOrderFillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
