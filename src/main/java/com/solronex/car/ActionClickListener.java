/*
 * Dispatches an order action button by its act. A call action passes params to
 * processAgentPhoneCall, or the order data's qunarTel when params is empty. A dialog action with a
 * message asks for confirmation first, with this object as the dialog's confirm listener. Any
 * other act, or a dialog act without a message, sends the operation at once.
 */
package com.solronex.car;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.solronex.R;
import com.solronex.model.param.car.CarOrderOperateParam;
import com.solronex.model.response.OrderAction;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.dlg.QDlgFragBuilder;

/**
 * 订单详情页的操作按钮：按 act 打电话、先确认再操作或直接操作（CAR_ORDER_OPERATE）
 */
class ActionClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	private final CarOrderDetailActivity activity;
	private final OrderAction action;

	ActionClickListener(CarOrderDetailActivity activity, OrderAction action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		if (OrderAction.ACTION_TYPE_CALL_SERVER.equals(action.act)) {
			String tel = TextUtils.isEmpty(action.params) ? activity.orderDetailResult.data.qunarTel : action.params;
			activity.processAgentPhoneCall(tel);
		} else if (OrderAction.ACTION_TYPE_SHOW_DIALOG.equals(action.act) && !TextUtils.isEmpty(action.msg)) {
			QDlgFragBuilder.createConfirmDialog(activity.getContext(), activity.getString(R.string.notice), action.msg,
					this, null).show();
		} else {
			operate();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Confirming dismisses the dialog and then sends the same operation as a direct tap.
		dialog.dismiss();
		operate();
	}

	/**
	 * Builds the request from the loaded order detail plus the activity's order and phone
	 * signatures, and sends it with the BLOCK feature, the reply going to the activity's mHandler.
	 */
	private void operate() {
		CarOrderOperateParam param = new CarOrderOperateParam();
		param.orderId = activity.orderDetailResult.data.orderId;
		param.orderSign = activity.orderSign;
		param.phoneSign = activity.phoneSign;
		param.actId = action.actId;
		param.params = action.params;
		Request.startRequest(param, ServiceMap.CAR_ORDER_OPERATE, activity.mHandler, Request.RequestFeature.BLOCK);
	}
}
