/*
 * Handles a tap on one order action button by passing the activity, the action and the order
 * detail data to OrderActions.run.
 */
package com.solronex.gb;

import android.view.View;

import com.solronex.model.response.OrderAction;
import com.solronex.model.response.gb.GroupbuyOrderDetailResult;

/**
 * 团购订单详情底部的操作按钮（支付、取消、退款……）。
 */
public class ActionClickListener implements View.OnClickListener {
	private final GroupbuyOrderDetailActivity activity;
	private final OrderAction action;
	private final GroupbuyOrderDetailResult result;

	public ActionClickListener(GroupbuyOrderDetailActivity activity, OrderAction action, GroupbuyOrderDetailResult result) {
		this.activity = activity;
		this.action = action;
		this.result = result;
	}

	@Override
	public void onClick(View v) {
		// A null result passes null data on instead of failing here.
		OrderActions.run(activity, action, result == null ? null : result.data);
	}
}
