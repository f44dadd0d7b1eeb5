/*
 * Retries loading order tab 2, using the load type captured at construction and the tab's
 * buyedStateController.
 */
package com.solronex.gb;

import android.view.View;

/**
 * 订单列表第 2 个标签加载失败后的“重试”，按原来的加载方式再取一次。
 */
public class BuyedRetryListener implements View.OnClickListener {
	private final GroupbuyOrderListActivity activity;
	private final int loadType;

	public BuyedRetryListener(GroupbuyOrderListActivity activity, int loadType) {
		this.activity = activity;
		this.loadType = loadType;
	}

	@Override
	public void onClick(View v) {
		activity.requestOrders(2, loadType, activity.buyedStateController);
	}
}
