/*
 * Dialog button that passes the order's invoice contact number to the activity's agent phone-call
 * handling.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * Dials the number that answers about the invoice.
 */
public class CallInvoicePhoneListener implements DialogInterface.OnClickListener {
	private final HotelOrderDetailActivity activity;

	public CallInvoicePhoneListener(HotelOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.processAgentPhoneCall(activity.detailResult.data.invoiceInfo.invoiceGetPhone);
	}
}
