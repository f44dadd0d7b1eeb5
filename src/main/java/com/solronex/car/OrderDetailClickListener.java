/*
 * Click handler that builds an order detail request from whichever result the submit page holds.
 * It records the order sign on the activity, then sends the request to the activity's handler.
 */
package com.solronex.car;

import android.view.View;

import com.solronex.model.param.car.CarOrderDetailParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;

/** 查看刚提交的代驾订单详情；结果由 CAR_ORDER_DETAIL 处理 */
class OrderDetailClickListener implements View.OnClickListener {
	private final ChaufSubmitResultActivity activity;

	OrderDetailClickListener(ChaufSubmitResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CarOrderDetailParam param = new CarOrderDetailParam();
		// The booking result is preferred. If it or its data is null, the detail result is used
		// instead. If both are missing, the param goes out with its default orderId and orderSign.
		if (activity.bookResult != null && activity.bookResult.data != null) {
			param.orderId = activity.bookResult.data.order.orderId;
			param.orderSign = activity.bookResult.data.order.orderSign;
		} else if (activity.orderDetailResult != null && activity.orderDetailResult.data != null) {
			param.orderId = activity.orderDetailResult.data.orderId;
			param.orderSign = activity.orderDetailResult.data.orderSign;
		}
		// The sign is copied to the activity before the request is sent; when neither source had
		// data, this is the param's default value.
		activity.orderSign = param.orderSign;
		Request.startRequest(param, ServiceMap.CAR_ORDER_DETAIL, activity.mHandler, Request.RequestFeature.BLOCK,
				Request.RequestFeature.CANCELABLE);
	}
}
