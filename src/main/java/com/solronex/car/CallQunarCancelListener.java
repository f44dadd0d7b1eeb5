/*
 * Negative button of the customer-service call dialog. It only dismisses the dialog.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 不拨打客服电话，关闭对话框 */
class CallQunarCancelListener implements DialogInterface.OnClickListener {
	CallQunarCancelListener(ChaufOrderDetailActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
