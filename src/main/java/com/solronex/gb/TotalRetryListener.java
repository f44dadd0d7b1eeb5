/*
 * The retry button for tab 0: it requests tab 0 again with the load type it was built with,
 * through that tab's state controller.
 */
package com.solronex.gb;

import android.view.View;

/**
 * 订单列表第 0 个标签加载失败后的“重试”，按原来的加载方式再取一次。
 */
public class TotalRetryListener implements View.OnClickListener {
	private final GroupbuyOrderListActivity activity;
	private final int loadType;

	public TotalRetryListener(GroupbuyOrderListActivity activity, int loadType) {
		this.activity = activity;
		this.loadType = loadType;
	}

	@Override
	public void onClick(View v) {
		activity.requestOrders(0, loadType, activity.totalStateController);
	}
}
