/*
 * Dismisses the dialog and finishes the order fill page so the user goes back to the previous
 * screen. No request is made.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 所选车型已不能预订：回到上一页重新选择 */
class BookRetryCancelListener implements DialogInterface.OnClickListener {
	private final ChaufOrderFillActivity activity;

	BookRetryCancelListener(ChaufOrderFillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
