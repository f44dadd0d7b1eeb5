/*
 * Declines the order list's login prompt by dismissing the dialog; the order list stays as it is.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * Declines the login of the order list.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
	private final HotelOrderListActivity activity;

	public CancelClickListener(HotelOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
