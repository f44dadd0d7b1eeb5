/*
 * Negative button of the cancel-order dialog. It only dismisses and sends no request.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 不取消订单，关闭对话框 */
class CancelOrderDismissListener implements DialogInterface.OnClickListener {
	CancelOrderDismissListener(ChaufOrderDetailActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
