/*
 * Dialog button handler shown after an order deal answer. It reloads the order detail only when
 * the answer's status code is 0; reloadDetail is also usable by other classes in the package to
 * ask for the current order again.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

import com.solronex.model.param.hotel.HotelOrderDetailParam;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.session.UserSession;

/**
 * After an order action succeeded the order is loaded again, so its new state shows.
 */
public class OrderDealResultListener implements DialogInterface.OnClickListener {
	private final HotelOrderDetailActivity activity;
	private final NetworkParam param;

	public OrderDealResultListener(HotelOrderDetailActivity activity, NetworkParam param) {
		this.activity = activity;
		this.param = param;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Any non-zero status code only closes the dialog and leaves the page as it is.
		if (param.result.bstatus.code == 0) {
			reloadDetail(activity);
		}
	}

	/** Asks for the shown order again; its answer redraws the page. */
	static void reloadDetail(HotelOrderDetailActivity activity) {
		// The order, vendor and contact phone are read from the detail already shown, so
		// detailResult.data and its orderInfo and otaInfo must be set before this is called.
		HotelOrderDetailParam detailParam = new HotelOrderDetailParam();
		detailParam.orderNo = activity.detailResult.data.orderInfo.orderNo;
		detailParam.wrapperId = activity.detailResult.data.otaInfo.wrapperId;
		detailParam.contactPhone = activity.detailResult.data.orderInfo.contactPhone;
		// User fields are filled only for a logged-in session; otherwise the order number, wrapper
		// id and contact phone alone identify the order.
		if (UserSession.getInstance().isLogin()) {
			detailParam.userId = UserSession.getInstance().getUserId();
			detailParam.userName = UserSession.getInstance().getUserName();
			detailParam.uuid = UserSession.getInstance().getUuid();
		}
		// The answer goes to the activity's mHandler, the same one used by the deal request.
		Request.startRequest(detailParam, ServiceMap.HOTEL_ORDER_DETAIL, activity.mHandler, RequestFeature.BLOCK);
	}
}
