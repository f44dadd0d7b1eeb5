/*
 * Dialog button listener that only dismisses the dialog and leaves the order as it is.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * Leaves the order unlinked.
 */
public class LinkOrderCancelListener implements DialogInterface.OnClickListener {
	private final HotelOrderDetailActivity activity;

	public LinkOrderCancelListener(HotelOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
