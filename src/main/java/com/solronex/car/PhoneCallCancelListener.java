/*
 * Dialog button handler that only dismisses the dialog; the constructor's activity argument is not
 * kept.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 不拨打司机电话，关闭对话框 */
class PhoneCallCancelListener implements DialogInterface.OnClickListener {
	PhoneCallCancelListener(CarOrderDetailActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
