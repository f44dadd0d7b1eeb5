/*
 * Dialog button handler that rebuilds the confirm-cancel request from the detail activity's state
 * and sends it again.
 */
package com.solronex.car;

import android.content.DialogInterface;

import com.solronex.model.param.car.CarChaufOrderComfirmCancelParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;

/** 确认取消失败后重试 */
class RetryCancelListener implements DialogInterface.OnClickListener {
	private final ChaufOrderDetailActivity activity;

	RetryCancelListener(ChaufOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		CarChaufOrderComfirmCancelParam param = new CarChaufOrderComfirmCancelParam();
		// orderId comes from the loaded detail, while phoneSign and orderSign come from activity
		// fields, so the detail must be loaded before this runs.
		param.orderId = activity.orderDetailResult.data.orderId;
		param.phoneSign = activity.phoneSign;
		param.orderSign = activity.orderSign;
		// Only BLOCK is passed; no ADD_CANCELSAMET or CANCELABLE is added here.
		Request.startRequest(param, ServiceMap.CAR_CHAUF_ORDER_COMFIRM_CANCEL, activity.mHandler, Request.RequestFeature.BLOCK);
	}
}
