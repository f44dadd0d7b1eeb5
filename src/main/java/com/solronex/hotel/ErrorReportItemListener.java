/*
 * Passes the chosen error item's label and its index to the screen that opened the list. Each
 * constructor fills only one of the two activity fields, and the null check picks the route. The
 * route is either the hotel detail page's own method or the order detail activity's static report
 * routine.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

/**
 * The chosen error report item (by its index in hotel_error_report) opens its report.
 */
public class ErrorReportItemListener implements DialogInterface.OnClickListener {
	private HotelDetailDetailActivity detailActivity;
	private HotelOrderDetailActivity orderActivity;
	private final String[] items;

	public ErrorReportItemListener(HotelDetailDetailActivity activity, String[] items) {
		this.detailActivity = activity;
		this.items = items;
	}

	public ErrorReportItemListener(HotelOrderDetailActivity activity, String[] items) {
		this.orderActivity = activity;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (detailActivity != null) {
			// which indexes into items, so the label and the index passed on always refer to the
			// same entry.
			detailActivity.showErrorReport(items[which], which);
		} else {
			// This branch runs whenever detailActivity is null, which is the case after the order
			// detail constructor.
			HotelOrderDetailActivity.reportError(orderActivity, items[which], which);
		}
	}
}
