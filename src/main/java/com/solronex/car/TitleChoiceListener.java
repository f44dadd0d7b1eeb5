/*
 * Handles a tap in the invoice-type dialog: it closes the dialog, stores the chosen title on the
 * fragment and then redraws the invoice area.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 选发票类型：记下所选类型并刷新发票区 */
class TitleChoiceListener implements DialogInterface.OnClickListener {
	private final ChaufOrderInvoiceFragment fragment;

	TitleChoiceListener(ChaufOrderInvoiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which is used directly as an index into titles, so the dialog rows must follow that
		// list's order.
		fragment.selectedTitle = fragment.receiptInfo.data.titles.get(which);
		fragment.applyReceiptVisibility(true);
	}
}
