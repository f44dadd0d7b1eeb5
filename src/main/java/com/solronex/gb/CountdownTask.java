/*
 * One class plays two roles, and the constructor decides which one applies. As a TimerTask it
 * posts message 0 to the handler of whichever detail page built it. As a click listener it runs a
 * stored order action on the hotel order detail page.
 */
package com.solronex.gb;

import android.view.View;

import com.solronex.model.response.OrderAction;

import java.util.TimerTask;

/**
 * 详情页的秒级倒计时（每秒给页面的 Handler 发一次消息）；
 * 酒店团购订单详情里它也是操作按钮的点击处理，持有该按钮的操作。
 */
public class CountdownTask extends TimerTask implements View.OnClickListener {
	private GroupbuyDetailActivity detailActivity;
	private GroupbuyHotelDetailActivity hotelActivity;
	private GroupbuyHotelOrderDetailActivity orderActivity;
	private OrderAction action;

	public CountdownTask(GroupbuyDetailActivity activity) {
		this.detailActivity = activity;
	}

	public CountdownTask(GroupbuyHotelDetailActivity activity) {
		this.hotelActivity = activity;
	}

	public CountdownTask(GroupbuyHotelOrderDetailActivity activity, OrderAction action) {
		this.orderActivity = activity;
		this.action = action;
	}

	@Override
	public void run() {
		// For an instance built for the order page, neither of these fields is set, so a timer
		// tick does nothing.
		if (detailActivity != null) {
			detailActivity.uiHandler.sendEmptyMessage(0);
		} else if (hotelActivity != null) {
			hotelActivity.handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onClick(View v) {
		// Passes the order page's orderDetail as it is when the click happens, not as it was when
		// the listener was created.
		OrderActions.run(orderActivity, action, orderActivity.orderDetail);
	}
}
