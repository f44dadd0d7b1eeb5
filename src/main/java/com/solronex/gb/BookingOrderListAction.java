/*
 * Goes back to MainActivity with an intent_to argument that asks it to open the group-buy order
 * list.
 */
package com.solronex.gb;

import android.os.Bundle;
import android.view.View;

import com.solronex.MainActivity;
import com.solronex.utils.MainConstants.INTENT_TO;

/**
 * 回到首页并打开团购订单列表。
 */
public class BookingOrderListAction implements View.OnClickListener {
	private final GroupbuyTTSBookingResultActivity activity;

	public BookingOrderListAction(GroupbuyTTSBookingResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("intent_to", INTENT_TO.GROUPBUY_ORDER_LIST);
		activity.qBackToActivity(MainActivity.class, bundle);
	}
}
