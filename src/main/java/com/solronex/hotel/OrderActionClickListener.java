/*
 * Handles a tap on one order action of the order detail page. The action's act chooses the path:
 * call the vendor, just show a message, send the deal request at once, or confirm first and then
 * send it. sendDeal builds the deal request from the order, the vendor info and the login session,
 * and its answer goes to the activity's handler.
 */
package com.solronex.hotel;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.solronex.R;
import com.solronex.model.param.hotel.HotelOrderDealParam;
import com.solronex.model.response.OTAInfo;
import com.solronex.model.response.OrderAction;
import com.solronex.model.response.hotel.HotelOrderDetailResult.HotelOrderInfo;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.session.UserSession;

/**
 * A further order action (cancel, refund ...): by its act it asks first and then sends the deal,
 * dials the vendor, or just shows its message.
 */
public class OrderActionClickListener implements View.OnClickListener {
	private final HotelOrderDetailActivity activity;
	private final OrderAction action;
	private final HotelOrderInfo orderInfo;
	private final OTAInfo otaInfo;

	public OrderActionClickListener(HotelOrderDetailActivity activity, OrderAction action, HotelOrderInfo orderInfo,
			OTAInfo otaInfo) {
		this.activity = activity;
		this.action = action;
		this.orderInfo = orderInfo;
		this.otaInfo = otaInfo;
	}

	@Override
	public void onClick(View v) {
		// The two fixed act types are tested first, so only other acts can reach the deal request.
		if (OrderAction.ACTION_TYPE_CALL_SERVER.equals(action.act)) {
			// With no vendor info or an empty phone number the tap does nothing.
			if (otaInfo != null && !TextUtils.isEmpty(otaInfo.otaPhone)) {
				activity.processAgentPhoneCall(otaInfo.otaPhone);
			}
		} else if (OrderAction.ACTION_TYPE_SHOW_NORMAL.equals(action.act)) {
			activity.qShowAlertMessage(R.string.notice, action.msg);
		} else if (TextUtils.isEmpty(action.msg)) {
			sendDeal();
		} else {
			new AlertDialogBuilder(activity).setTitle(R.string.notice).setMessage(action.msg)
					.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							sendDeal();
						}
					}).setNegativeButton(R.string.cancel, null).create().show();
		}
	}

	private void sendDeal() {
		HotelOrderDealParam param = new HotelOrderDealParam();
		param.orderNo = orderInfo.orderNo;
		// An order without vendor info sends a null wrapperId instead of failing.
		param.wrapperId = otaInfo == null ? null : otaInfo.wrapperId;
		param.contactPhone = orderInfo.contactPhone;
		// actId and params come from the action itself, so the server learns which operation to
		// run and with what arguments.
		param.op = action.actId;
		param.params = action.params;
		param.userName = UserSession.getInstance().getUserName();
		param.uuid = UserSession.getInstance().getUuid();
		// The answer is delivered to the activity's mHandler, which owns how the result is shown.
		Request.startRequest(param, ServiceMap.HOTEL_ORDER_DEAL, activity.mHandler, RequestFeature.BLOCK);
	}
}
