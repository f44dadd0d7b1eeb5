/*
 * Dialog item listener. It closes the dialog, stores the tapped entry of the fragment's invoice
 * type list as the selection and refreshes the invoice views.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * The chosen invoice type.
 */
public class InvoiceTypeSelectListener implements DialogInterface.OnClickListener {
	private final HotelOrderInvoiceFragment fragment;

	public InvoiceTypeSelectListener(HotelOrderInvoiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which indexes invoiceType, so the dialog's items must follow that list's order.
		fragment.selectedInvoiceType = fragment.invoiceInfo.invoiceType.get(which);
		fragment.updateInvoiceViews(true);
	}
}
