/*
 * Dialog button handler that only dismisses the dialog; the activity argument is not kept, so
 * nothing is resubmitted.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 服务端提示后不再提交，关闭对话框 */
class OrderCancelListener implements DialogInterface.OnClickListener {
	OrderCancelListener(ChaufOrderFillActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
