/*
 * Switches the order list between four tabs by showing one frame and hiding the rest. A tab's
 * orders are loaded only the first time it is shown.
 */
package com.solronex.gb;

import android.view.View;

import com.solronex.view.OnSegmentCheckedListener;

/**
 * 订单列表的四个标签（全部、已付款、已订购、待付款）：显示所选标签的列表，没取过时去取。
 */
public class TabCheckedListener implements OnSegmentCheckedListener {
	private final GroupbuyOrderListActivity activity;

	public TabCheckedListener(GroupbuyOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSegmentChecked(int index) {
		activity.defaultIndex = index;
		activity.flTotal.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		activity.flPayed.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
		activity.flBuyed.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
		activity.flUnpay.setVisibility(index == 3 ? View.VISIBLE : View.GONE);
		// Each tab requests with its own index, load type 2 and its own state controller, and only
		// while its cached result is null. An index outside 0–3 hides all four frames and requests
		// nothing.
		switch (index) {
			case 0:
				if (activity.totalResult == null) {
					activity.requestOrders(0, 2, activity.totalStateController);
				}
				break;
			case 1:
				if (activity.payedResult == null) {
					activity.requestOrders(1, 2, activity.payedStateController);
				}
				break;
			case 2:
				if (activity.buyedResult == null) {
					activity.requestOrders(2, 2, activity.buyedStateController);
				}
				break;
			case 3:
				if (activity.unpayResult == null) {
					activity.requestOrders(3, 2, activity.unpayStateController);
				}
				break;
		}
	}
}
