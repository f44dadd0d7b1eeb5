/*
 * Applies a product type picked in the fill-order dialog: it records the index, shows the type's
 * title and requests ticket info for it.
 */
package com.solronex.vacation;

import android.content.DialogInterface;

/** 选了产品类型：显示类型名并取该类型的团期 */
class ProductTypeSelectListener implements DialogInterface.OnClickListener {
	private final VacationFillOrderActivity activity;

	ProductTypeSelectListener(VacationFillOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Picking the current type again only closes the dialog, so no repeat request is sent.
		if (which == activity.ticketIndex) {
			return;
		}
		activity.ticketIndex = which;
		activity.productTypeContent.setText(activity.ticketTitles[which]);
		activity.requestTicketTypeInfo();
	}
}
