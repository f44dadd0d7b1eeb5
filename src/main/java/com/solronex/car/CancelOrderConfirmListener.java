/*
 * Positive button of the cancel-order dialog. It builds a cancel request from the loaded order
 * detail and the activity's signatures, and sends it with BLOCK.
 */
package com.solronex.car;

import android.content.DialogInterface;

import com.solronex.model.param.car.CarChaufOrderCancelParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;

/** 确定取消订单：发取消请求 */
class CancelOrderConfirmListener implements DialogInterface.OnClickListener {
	private final ChaufOrderDetailActivity activity;

	CancelOrderConfirmListener(ChaufOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// A new param object is built on every click. The order id comes from the loaded detail,
		// and the two signs come from fields the activity already holds.
		CarChaufOrderCancelParam param = new CarChaufOrderCancelParam();
		param.orderId = activity.orderDetailResult.data.orderId;
		param.phoneSign = activity.phoneSign;
		param.orderSign = activity.orderSign;
		// The response goes to the activity's mHandler, which owns what happens after the cancel
		// request.
		Request.startRequest(param, ServiceMap.CAR_CHAUF_ORDER_CANCEL, activity.mHandler, Request.RequestFeature.BLOCK);
	}
}
