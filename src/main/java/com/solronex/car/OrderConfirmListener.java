/*
 * Dialog button handler that resubmits activity.bookParam unchanged as a chauffeur order booking.
 * The response goes to the fill activity's handler.
 */
package com.solronex.car;

import android.content.DialogInterface;

import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;

/** 服务端提示后用户确认：再次提交同一订单 */
class OrderConfirmListener implements DialogInterface.OnClickListener {
	private final ChaufOrderFillActivity activity;

	OrderConfirmListener(ChaufOrderFillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// It uses the same loading text and the same ADD_CANCELSAMET, BLOCK and CANCELABLE
		// features as the price-change and pay-method resubmits in this package.
		Request.startRequest(activity.bookParam, ServiceMap.CAR_CHAUF_ORDERBOOK, activity.mHandler,
				activity.getString(com.solronex.R.string.state_loading), RequestFeature.ADD_CANCELSAMET,
				RequestFeature.BLOCK, RequestFeature.CANCELABLE);
	}
}
