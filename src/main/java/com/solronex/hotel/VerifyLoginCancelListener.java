/*
 * Negative button of the login prompt on the cashback account verify screen: it only dismisses the
 * dialog, leaving the screen and its input as they are.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * Declines the login; the verify screen stays.
 */
public class VerifyLoginCancelListener implements DialogInterface.OnClickListener {
	private final HotelCashbackAccountVerifyActivity activity;

	public VerifyLoginCancelListener(HotelCashbackAccountVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
