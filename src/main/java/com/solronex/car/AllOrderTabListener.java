/*
 * Switches the visible panel on the order list of either CarOrderListActivity or
 * UTOrderListActivity. Each constructor fills only one activity field and leaves the other null,
 * and onSegmentChecked picks its branch from that. On the first switch to index 0 it starts a
 * pull-to-refresh load.
 */
package com.solronex.car;

import android.view.View;

import com.solronex.view.OnSegmentCheckedListener;

/**
 * 全部订单页的两个标签：0 全部订单（首次切到时下拉刷新加载），1 订单查询
 */
class AllOrderTabListener implements OnSegmentCheckedListener {
	private CarOrderListActivity carActivity;
	private UTOrderListActivity utActivity;

	AllOrderTabListener(CarOrderListActivity activity) {
		this.carActivity = activity;
	}

	AllOrderTabListener(UTOrderListActivity activity) {
		this.utActivity = activity;
	}

	@Override
	public void onSegmentChecked(int index) {
		View local, network, query;
		// The three views are collected first so that the visibility changes below run the same
		// way for both activity types.
		if (carActivity != null) {
			carActivity.curIndex = index;
			local = carActivity.localLayout;
			network = carActivity.networkFrame;
			query = carActivity.orderQueryScroll;
		} else {
			utActivity.curIndex = index;
			local = utActivity.localLayout;
			network = utActivity.networkLayout;
			query = utActivity.queryScroll;
		}
		// The local layout is hidden on every tab change, whichever index is chosen.
		local.setVisibility(View.GONE);
		network.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		query.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
		if (index == 0) {
			// A null result means the list has never loaded, so the refresh runs only once. Later
			// visits reuse the data already loaded.
			if (carActivity != null && carActivity.orderListResult == null) {
				carActivity.validListView.setRefreshing();
			} else if (utActivity != null && utActivity.orderResult == null) {
				utActivity.orderListView.setRefreshing();
			}
		}
	}
}
