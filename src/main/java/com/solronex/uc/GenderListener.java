/*
 * Stores the picked gender and its label, then re-checks whether the form can be submitted.
 */
package com.solronex.uc;

import android.content.DialogInterface;

/** 选择性别 */
class GenderListener implements DialogInterface.OnClickListener {
	private final UCAddPassengerActivity activity;

	GenderListener(UCAddPassengerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which is the tapped item's index, so genderNames must list the options in the same
		// order.
		activity.gender = which;
		activity.sexView.setText(activity.genderNames[which]);
		activity.updateSubmitButton();
	}
}
