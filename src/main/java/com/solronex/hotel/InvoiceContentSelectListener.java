/*
 * Dialog item listener. It closes the dialog, stores the tapped entry of the fragment's invoice
 * content list as the selection and refreshes the invoice views.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * The chosen invoice content (住宿费 ...).
 */
public class InvoiceContentSelectListener implements DialogInterface.OnClickListener {
	private final HotelOrderInvoiceFragment fragment;

	public InvoiceContentSelectListener(HotelOrderInvoiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which is the tapped index, so the list must be in the order the dialog shows it.
		fragment.selectedInvoiceContent = fragment.invoiceInfo.invoiceContent.get(which);
		fragment.updateInvoiceViews(true);
	}
}
