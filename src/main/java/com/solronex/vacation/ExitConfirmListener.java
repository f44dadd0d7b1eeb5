/*
 * Answers the leave button of the exit dialog on the add-traveler page: it dismisses the dialog,
 * then finishes the activity.
 */
package com.solronex.vacation;

import android.content.DialogInterface;

/** 放弃添加旅客：关闭页面 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
	private final VacationAddTravelerActivity activity;

	ExitConfirmListener(VacationAddTravelerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
