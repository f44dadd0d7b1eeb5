/*
 * Negative button of the vendor call dialog. It only dismisses the dialog.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 不拨打代理商电话，关闭对话框 */
class CallVendorCancelListener implements DialogInterface.OnClickListener {
	CallVendorCancelListener(ChaufOrderDetailActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
