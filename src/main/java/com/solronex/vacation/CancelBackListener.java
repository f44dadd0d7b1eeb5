/*
 * Only dismisses the dialog and leaves the traveller form as it is.
 */
package com.solronex.vacation;

import android.content.DialogInterface;

/** 继续编辑旅客：只关闭对话框 */
class CancelBackListener implements DialogInterface.OnClickListener {
	private final VacationAddTravellerActivity activity;

	CancelBackListener(VacationAddTravellerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
