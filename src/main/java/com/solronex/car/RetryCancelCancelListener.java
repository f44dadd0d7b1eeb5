/*
 * Dialog button handler that only dismisses the dialog; the activity argument is not stored.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 取消失败后不再重试，关闭对话框 */
class RetryCancelCancelListener implements DialogInterface.OnClickListener {
	RetryCancelCancelListener(ChaufOrderDetailActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
