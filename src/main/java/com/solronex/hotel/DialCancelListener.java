/*
 * Only dismisses the dial prompt: no call is placed and nothing on the detail activity changes.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * 取消 the dial prompt.
 */
public class DialCancelListener implements DialogInterface.OnClickListener {
	private final HotelDetailDetailActivity activity;

	public DialCancelListener(HotelDetailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
