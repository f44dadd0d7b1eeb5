/*
 * Requests the group-buy order detail for the order number shown on the result page and sends the
 * answer to the activity's handler.
 */
package com.solronex.gb;

import android.view.View;

import com.solronex.model.param.gb.GroupbuyOrderDetailParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.session.UserSession;

/**
 * “订单详情”：按页面上显示的订单号取订单详情，结果页再按类型打开详情页。
 */
public class BookingOrderDetailAction implements View.OnClickListener {
	private final GroupbuyTTSBookingResultActivity activity;

	public BookingOrderDetailAction(GroupbuyTTSBookingResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GroupbuyOrderDetailParam param = new GroupbuyOrderDetailParam();
		param.uname = UserSession.getInstance().getUserName();
		param.uuid = UserSession.getInstance().getUuid();
		param.userId = UserSession.getInstance().getUserId();
		// The order id is read from the on-screen text, so that text must already be filled in.
		param.orderId = activity.orderNumView.getText().toString();
		// Screen width in pixels as text, e.g. "1080".
		param.imgSize = activity.getResources().getDisplayMetrics().widthPixels + "";
		Request.startRequest(param, ServiceMap.GROUPBUY_ORDER_DETAIL, activity.mHandler,
				Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
	}
}
