/*
 * Click handler for a custom dialog view. It keeps only the dialog so it can dismiss it, and
 * ignores the activity.
 */
package com.solronex.car;

import android.app.Dialog;
import android.view.View;

/** 价格变动后“取消”：关闭对话框，不提交 */
class PriceChangeCancelListener implements View.OnClickListener {
	private final Dialog dialog;

	PriceChangeCancelListener(ChaufOrderFillActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
