/*
 * Dismisses the login prompt for any button index and takes no other action on the order list.
 */
package com.solronex.gb;

import android.content.DialogInterface;

/**
 * 订单列表登录提示的“取消”：只关对话框。
 */
public class OrderListLoginCancelListener implements DialogInterface.OnClickListener {

	public OrderListLoginCancelListener(GroupbuyOrderListActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
