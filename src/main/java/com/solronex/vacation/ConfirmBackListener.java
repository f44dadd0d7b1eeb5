/*
 * Confirms leaving the add-traveller page: it dismisses the dialog first, then finishes the
 * activity.
 */
package com.solronex.vacation;

import android.content.DialogInterface;

/** 放弃添加旅客：关闭页面 */
class ConfirmBackListener implements DialogInterface.OnClickListener {
	private final VacationAddTravellerActivity activity;

	ConfirmBackListener(VacationAddTravellerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
