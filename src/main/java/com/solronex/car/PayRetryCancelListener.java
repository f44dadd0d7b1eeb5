/*
 * Dialog button handler that only dismisses the dialog; the activity argument is not stored.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 支付失败后不再重试，关闭对话框 */
class PayRetryCancelListener implements DialogInterface.OnClickListener {
	PayRetryCancelListener(ChaufOrderDetailActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
