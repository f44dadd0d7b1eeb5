/*
 * Confirms abandoning verification by dismissing the dialog, stopping the verify screen's
 * countdown timer and finishing the target activity.
 */
package com.solronex.hotel;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 确认放弃账户验证: closes the verify screen.
 */
public class AbandonVerifyDialogListener implements DialogInterface.OnClickListener {
	private final HotelCashbackAccountVerifyActivity activity;
	private final Activity target;

	public AbandonVerifyDialogListener(HotelCashbackAccountVerifyActivity activity, Activity target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The timer is cancelled before the screen finishes so its scheduled tasks do not outlive
		// the closed screen.
		if (activity.countdownTimer != null) {
			activity.countdownTimer.cancel();
		}
		target.finish();
	}
}
