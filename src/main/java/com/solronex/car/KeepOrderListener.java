/*
 * Dialog button handler that only dismisses the dialog; the activity argument is not kept.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** “不取消了”：保留订单，关闭对话框 */
class KeepOrderListener implements DialogInterface.OnClickListener {
	KeepOrderListener(ChaufOrderDetailActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
