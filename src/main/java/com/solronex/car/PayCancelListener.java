/*
 * Dialog button handler that only dismisses the dialog; the activity argument is ignored.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 不付款，关闭对话框 */
class PayCancelListener implements DialogInterface.OnClickListener {
	PayCancelListener(ChaufOrderDetailActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
