/*
 * Dispatches one order action from the detail screen: run picks a branch by actId and then by act,
 * dial opens the phone dialer, and send builds the network request. Pay opens TTSPaymentActivity
 * with request code 1 when payInfo exists and otherwise shows an alert. Any action not matched
 * earlier is sent at once when msg is empty, or after the user confirms a dialog showing msg. send
 * uses the before-refund service for the refund id and the operation service for every other id;
 * both requests block, and their replies go to activity.mHandler.
 */
package com.solronex.gb;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solronex.R;
import com.solronex.model.param.gb.GroupbuyOrderOperationParam;
import com.solronex.model.param.gb.GroupbuyOrderRefundBeforeParam;
import com.solronex.model.param.pay.TTSPayCommonInfo;
import com.solronex.model.response.OrderAction;
import com.solronex.model.response.gb.GroupbuyOrderDetailResult;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.pay.TTSPaymentActivity;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.session.UserSession;

/**
 * 团购订单详情的操作按钮：支付进收银台（请求码 1），退款先取退款说明，其余操作（取消等）
 * 按 act 先确认、打客服电话或只显示提示，再发订单操作请求。
 */
final class OrderActions {

	/**
	 * Holds static helpers only; the private constructor keeps instances from being created.
	 */
	private OrderActions() {
	}

	static void run(final BaseActivity activity, final OrderAction action,
			final GroupbuyOrderDetailResult.GroupbuyOrderDetailData order) {
		// A null action or null order makes run a no-op, so callers need not check.
		if (action == null || order == null) {
			return;
		}
		// actId is tested before act, so a pay id takes the payment path whatever act holds.
		if (action.actId == OrderAction.ACTION_ID_OP_PAY) {
			if (order.payInfo != null) {
				TTSPaymentActivity.startForResult(activity, new TTSPayCommonInfo(order), 1);
			} else {
				activity.qShowAlertMessage(R.string.notice, activity.getString(R.string.tts_no_payment));
			}
		} else if (OrderAction.ACTION_TYPE_CALL_SERVER.equals(action.act)) {
			// An empty service phone number does nothing and shows no message.
			if (!TextUtils.isEmpty(order.servicePhone)) {
				dial(activity, order.servicePhone);
			}
		} else if (OrderAction.ACTION_TYPE_SHOW_NORMAL.equals(action.act)) {
			activity.qShowAlertMessage(R.string.notice, action.msg);
		} else if (TextUtils.isEmpty(action.msg)) {
			send(activity, action, order);
		} else {
			new AlertDialogBuilder(activity).setTitle(R.string.notice).setMessage(action.msg)
					.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							send(activity, action, order);
						}
					}).setNegativeButton(R.string.cancel, null).create().show();
		}
	}

	static void dial(Activity activity, String tel) {
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
	}

	static void send(BaseActivity activity, OrderAction action, GroupbuyOrderDetailResult.GroupbuyOrderDetailData order) {
		// The refund request carries the order's refundable count and money, plus red and voucher,
		// as they were read into the detail data.
		if (action.actId == OrderAction.ACTION_ID_OP_REFUND) {
			GroupbuyOrderRefundBeforeParam param = new GroupbuyOrderRefundBeforeParam();
			param.orderId = order.orderId;
			param.uname = UserSession.getInstance().getUserName();
			param.uuid = UserSession.getInstance().getUuid();
			param.createTime = order.createTime;
			param.refundableNum = order.refundableNum;
			param.price = order.refundableMoney;
			param.red = order.red;
			param.voucher = order.voucher;
			Request.startRequest(param, ServiceMap.GROUPBUY_ORDER_BEFORE_REFUND, activity.mHandler,
					Request.RequestFeature.BLOCK);
		} else {
			GroupbuyOrderOperationParam param = new GroupbuyOrderOperationParam();
			param.orderId = order.orderId;
			// actId is sent as its decimal string, so 3 becomes "3", along with the action's own
			// params.
			param.actId = String.valueOf(action.actId);
			param.params = action.params;
			param.uname = UserSession.getInstance().getUserName();
			param.uuid = UserSession.getInstance().getUuid();
			Request.startRequest(param, ServiceMap.GROUPBUY_ORDER_OPERATION, activity.mHandler,
					Request.RequestFeature.BLOCK);
		}
	}
}
