package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * The chosen delivery of the invoice; it may ask for an address and changes the fee.
 */
public class PostTypeSelectListener implements DialogInterface.OnClickListener {
	private final HotelOrderInvoiceFragment fragment;

	public PostTypeSelectListener(HotelOrderInvoiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.selectedPostType = fragment.invoiceInfo.postType.get(which);
		fragment.updateInvoiceViews(true);
	}
}
