/*
 * Routes by postTag: the order-list tag calls goToOrderList, the list tag goes back to
 * GroupbuyListActivity with a search param for the cached city, and any other tag does nothing.
 */
package com.solronex.gb;

import android.os.Bundle;
import android.view.View;

import com.solronex.model.param.gb.GroupbuyProductAndSearchListParam;
import com.solronex.utils.PreferenceUtils;

/**
 * 退款结果页的按钮：按 postTag 去团购订单列表或团购列表（当前城市）。
 */
public class RecommendClickListener implements View.OnClickListener {
	private final GroupBuyOrderRefundResultActivity activity;
	private final String postTag;

	public RecommendClickListener(GroupBuyOrderRefundResultActivity activity, String postTag) {
		this.activity = activity;
		this.postTag = postTag;
	}

	@Override
	public void onClick(View v) {
		if ("go_groupbuy_order_list".equals(postTag)) {
			activity.goToOrderList();
		} else if ("go_groupbuy_list".equals(postTag)) {
			GroupbuyProductAndSearchListParam param = new GroupbuyProductAndSearchListParam();
			// Uses the cached groupbuy city, falling back to the literal default when none is
			// stored.
			param.city = PreferenceUtils.getString("groupbuy_city_cache", "北京");
			Bundle bundle = new Bundle();
			bundle.putSerializable("GroupbuyProductAndSearchListParam", param);
			activity.qBackToActivity(GroupbuyListActivity.class, bundle);
		}
	}
}
