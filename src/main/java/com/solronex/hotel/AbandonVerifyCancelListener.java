/*
 * Dismisses the abandon-verification dialog and nothing more, so the verify screen stays open and
 * its countdown timer is left untouched.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * Stays on the verify screen.
 */
public class AbandonVerifyCancelListener implements DialogInterface.OnClickListener {
	private final HotelCashbackAccountVerifyActivity activity;

	public AbandonVerifyCancelListener(HotelCashbackAccountVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
