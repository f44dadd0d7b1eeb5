/*
 * Segment handler shared by two order list screens. Whichever constructor was used sets exactly
 * one activity field, and onSegmentChecked uses that activity's index and three panels.
 */
package com.solronex.car;

import android.view.View;

import com.solronex.view.OnSegmentCheckedListener;

/**
 * 本地订单页的两个标签：0 本地订单，1 订单查询
 */
class LocalOrderTabListener implements OnSegmentCheckedListener {
	private CarOrderListActivity carActivity;
	private UTOrderListActivity utActivity;

	LocalOrderTabListener(CarOrderListActivity activity) {
		this.carActivity = activity;
	}

	LocalOrderTabListener(UTOrderListActivity activity) {
		this.utActivity = activity;
	}

	@Override
	public void onSegmentChecked(int index) {
		// Each call stores the index and hides the network panel. Index 0 shows the local list and
		// hides the query form; any other index, for example 1, does the reverse.
		View local, network, query;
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
		network.setVisibility(View.GONE);
		local.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		query.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
	}
}
