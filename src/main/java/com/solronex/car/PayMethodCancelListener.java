/*
 * Dialog button handler that only dismisses the dialog; the constructor's activity argument is not
 * stored.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 不再获取支付方式，关闭对话框（订单留在订单列表中待支付） */
class PayMethodCancelListener implements DialogInterface.OnClickListener {
	PayMethodCancelListener(ChaufOrderFillActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
