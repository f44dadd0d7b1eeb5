/*
 * Negative button of the call dialog on the distributing page. It only dismisses; the activity
 * argument is not stored.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 不拨打司机电话，关闭对话框 */
class CallCancelListener implements DialogInterface.OnClickListener {
	CallCancelListener(CarOrderDistributingActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
