/*
 * Only dismisses the dialog; the activity given to the constructor is not kept.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 不拨打代理商电话，关闭对话框 */
class VendorCallCancelListener implements DialogInterface.OnClickListener {
	VendorCallCancelListener(CarOrderDetailActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
