/*
 * Dialog button handler for declining the login on the phone order list: it only closes the dialog
 * and leaves the list as it is.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * Declines the login of the phone order list.
 */
public class PhoneOrderLoginCancelListener implements DialogInterface.OnClickListener {
	private final HotelPhoneOrderListActivity activity;

	public PhoneOrderLoginCancelListener(HotelPhoneOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
