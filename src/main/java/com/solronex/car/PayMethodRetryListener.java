/*
 * Dialog button handler that rebuilds the pay-method request from the fill activity's booking
 * result and sends it again through the activity's handler.
 */
package com.solronex.car;

import android.content.DialogInterface;

import com.solronex.model.param.car.CarChaufOrderPayParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;

/** 获取支付方式失败后重试 */
class PayMethodRetryListener implements DialogInterface.OnClickListener {
	private final ChaufOrderFillActivity activity;

	PayMethodRetryListener(ChaufOrderFillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		CarChaufOrderPayParam p = new CarChaufOrderPayParam();
		// orderId and orderSign are read from bookResult.data.order, so bookResult must already
		// hold a booked order when this dialog is shown.
		p.orderId = activity.bookResult.data.order.orderId;
		p.phoneSign = "";
		p.orderSign = activity.bookResult.data.order.orderSign;
		// It uses the same loading text and request features as the booking resubmits in this
		// package.
		Request.startRequest(p, ServiceMap.CAR_CHAUF_ORDER_PAY, activity.mHandler,
				activity.getString(com.solronex.R.string.state_loading), RequestFeature.ADD_CANCELSAMET,
				RequestFeature.BLOCK, RequestFeature.CANCELABLE);
	}
}
