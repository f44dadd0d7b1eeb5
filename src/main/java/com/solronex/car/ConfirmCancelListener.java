/*
 * Sends the confirm-cancel request after the user agrees to cancel despite the charge. It uses the
 * order id from the loaded detail and the activity's phone and order signs.
 */
package com.solronex.car;

import android.content.DialogInterface;

import com.solronex.model.param.car.CarChaufOrderComfirmCancelParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;

/** 扣费后仍要取消：发确认取消请求 */
class ConfirmCancelListener implements DialogInterface.OnClickListener {
	private final ChaufOrderDetailActivity activity;

	ConfirmCancelListener(ChaufOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// A new request object is built on each click from the current detail. Its response goes
		// to mHandler, and the BLOCK feature is used.
		CarChaufOrderComfirmCancelParam param = new CarChaufOrderComfirmCancelParam();
		param.orderId = activity.orderDetailResult.data.orderId;
		param.phoneSign = activity.phoneSign;
		param.orderSign = activity.orderSign;
		Request.startRequest(param, ServiceMap.CAR_CHAUF_ORDER_COMFIRM_CANCEL, activity.mHandler, Request.RequestFeature.BLOCK);
	}
}
