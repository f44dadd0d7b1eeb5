/*
 * Deletes an order chosen on the order list after confirmation. The order is held as an Object,
 * and its runtime type picks the path. A local order is removed from storage by its order number
 * and the lists refresh at once. An account order is deleted through a server request whose reply
 * goes to the activity's handler.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

import com.solronex.model.param.hotel.HotelOrderDealParam;
import com.solronex.model.response.hotel.HotelLocalOrderList;
import com.solronex.model.response.hotel.HotelLocalOrdersItem;
import com.solronex.model.response.hotel.HotelOrderListItem;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.session.UserSession;

/**
 * Deletes the long-pressed order: a local one from storage, an account one on the server.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private final HotelOrderListActivity activity;
	private final Object order;

	public DeleteConfirmListener(HotelOrderListActivity activity, Object order) {
		this.activity = activity;
		this.order = order;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// A null order, or an object of any other type, fails both checks, so only the dialog is
		// closed.
		if (order instanceof HotelLocalOrdersItem) {
			HotelLocalOrderList.deleteLocalOrderById(((HotelLocalOrdersItem) order).orderNo);
			activity.refreshLists();
		} else if (order instanceof HotelOrderListItem) {
			// No refresh happens on this path; the listener only starts the HOTEL_ORDER_DELETE
			// request with the BLOCK feature.
			HotelOrderListItem item = (HotelOrderListItem) order;
			HotelOrderDealParam param = new HotelOrderDealParam();
			param.orderNo = item.orderNo;
			param.wrapperId = item.wrapperId;
			param.contactPhone = item.contactPhone;
			param.extra = item.extra;
			// The item's own fields identify the order, and the session's user name and uuid
			// identify the account.
			param.userName = UserSession.getInstance().getUserName();
			param.uuid = UserSession.getInstance().getUuid();
			Request.startRequest(param, ServiceMap.HOTEL_ORDER_DELETE, activity.mHandler, RequestFeature.BLOCK);
		}
	}
}
