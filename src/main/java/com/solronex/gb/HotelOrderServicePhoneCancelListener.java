/*
 * Dismisses the service call confirmation without dialling; the activity given to the constructor
 * is not stored.
 */
package com.solronex.gb;

import android.content.DialogInterface;

/**
 * 对话框的“取消”：只关对话框。
 */
public class HotelOrderServicePhoneCancelListener implements DialogInterface.OnClickListener {

	public HotelOrderServicePhoneCancelListener(GroupbuyHotelOrderDetailActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
