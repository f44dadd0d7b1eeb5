/*
 * Goes back to MainActivity with an "intent_to" extra of GROUPBUY_ORDER_LIST, which the main
 * screen uses to route on to the order list.
 */
package com.solronex.gb;

import android.os.Bundle;
import android.view.View;

import com.solronex.MainActivity;
import com.solronex.utils.MainConstants.INTENT_TO;

/**
 * 回到首页并打开团购订单列表。
 */
public class PayOrderListAction implements View.OnClickListener {
	private final GroupbuyTTSPayResultActivity activity;

	public PayOrderListAction(GroupbuyTTSPayResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("intent_to", INTENT_TO.GROUPBUY_ORDER_LIST);
		activity.qBackToActivity(MainActivity.class, bundle);
	}
}
