/*
 * Click handler that copies the server's new price fields from activity.bookResult.data into
 * activity.bookParam. It then marks the price as confirmed and resubmits the booking through the
 * fill activity's handler.
 */
package com.solronex.car;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.solronex.model.response.car.CarChaufOrderBookResult.CarChaufOrderBookData;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;

/** 价格变动后“继续提交”：按服务端给的新价格和规则重新下单 */
class PriceChangeContinueListener implements View.OnClickListener {
	private final ChaufOrderFillActivity activity;
	private final Dialog dialog;

	PriceChangeContinueListener(ChaufOrderFillActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		CarChaufOrderBookData data = activity.bookResult.data;
		// Each amount takes the server's string when it parses and otherwise keeps its current
		// value. For example, "128.5" becomes 128.5, while null, "" or "abc" leaves it unchanged.
		// priceType and both rules are copied as they are, even when null.
		activity.bookParam.orderPrice = toDouble(data.orderPrice, activity.bookParam.orderPrice);
		activity.bookParam.orderPreauthAmount = toDouble(data.orderPreauthAmount, activity.bookParam.orderPreauthAmount);
		activity.bookParam.orderSubscripAmount = toDouble(data.orderSubscripAmount, activity.bookParam.orderSubscripAmount);
		activity.bookParam.priceType = data.priceType;
		activity.bookParam.guaranteeRule = data.guaranteeRule;
		activity.bookParam.cancelRule = data.cancelRule;
		// The flag is set before the request goes out, so it is already true when the response
		// reaches the activity.
		activity.priceConfirmed = true;
		Request.startRequest(activity.bookParam, ServiceMap.CAR_CHAUF_ORDERBOOK, activity.mHandler,
				activity.getString(com.solronex.R.string.state_loading), RequestFeature.ADD_CANCELSAMET,
				RequestFeature.BLOCK, RequestFeature.CANCELABLE);
	}

	/**
	 * Returns def for an empty or null string and for text that Double.parseDouble rejects.
	 */
	private static double toDouble(String s, double def) {
		if (TextUtils.isEmpty(s)) {
			return def;
		}
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
