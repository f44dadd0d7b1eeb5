/*
 * Applies a picked credential type. The number field is cleared only when the type changes. The
 * label, input filter and field visibility are refreshed on every pick.
 */
package com.solronex.uc;

import android.content.DialogInterface;

/** 选择证件类型：换类型后清空证件号并调整输入限制和要填的项 */
class CardTypeListener implements DialogInterface.OnClickListener {
	private final UCAddPassengerActivity activity;

	CardTypeListener(UCAddPassengerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (activity.cardType != which) {
			activity.cardType = which;
			activity.credentialsNumEdit.setText("");
		}
		// which indexes cardTypeNames, so the dialog list must use the same order.
		activity.credentialsTypeView.setText(activity.cardTypeNames[which]);
		activity.applyCardNumberFilter();
		activity.refreshFieldVisibility();
	}
}
