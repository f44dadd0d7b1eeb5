/*
 * Positive button of the login prompt: closes the prompt and starts the fast login activity.
 */
package com.solronex.hotel;

import android.content.DialogInterface;
import android.os.Bundle;

import com.solronex.uc.UCFastLoginActivity;

/**
 * The order needs a login (code 600): opens the login screen.
 */
public class VerifyLoginDialogListener implements DialogInterface.OnClickListener {
	private final HotelCashbackAccountVerifyActivity activity;

	public VerifyLoginDialogListener(HotelCashbackAccountVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Bundle b = new Bundle();
		// The extra loginT is put as 0 in the bundle given to qStartActivity.
		b.putInt("loginT", 0);
		activity.qStartActivity(UCFastLoginActivity.class, b);
	}
}
