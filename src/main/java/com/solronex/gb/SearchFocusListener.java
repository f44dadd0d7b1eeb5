package com.solronex.gb;

import android.content.DialogInterface;

/**
 * 对话框的“取消”：只关对话框。
 */
public class SearchFocusListener implements DialogInterface.OnClickListener {

	public SearchFocusListener(GroupbuyHotelOrderDetailActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
