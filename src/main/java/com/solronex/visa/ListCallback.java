/*
 * A Handler callback that acts only on message 502, the location timeout.
 */
package com.solronex.visa;

import android.os.Handler;
import android.os.Message;

import com.solronex.net.Request;
import com.solronex.vacation.net.VacationServiceMap;
import com.solronex.visa.param.VisaProductListParam;

/**
 * 消息502：定位15秒仍无结果，停止定位，不带定位城市继续请求筛选（领区）数据。
 * 列表已经出来时（定位已成功走完）不再处理。
 */
class ListCallback implements Handler.Callback {
	private final VisaProductListActivity activity;

	ListCallback(VisaProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false leaves every other message to be handled elsewhere.
		if (msg.what != 502) {
			return false;
		}
		// The message counts as handled even when it is skipped, because the activity is finishing
		// or a list result has already arrived.
		if (activity.isFinishing() || activity.listResult != null) {
			return true;
		}
		activity.stopRequestLocation();
		// The request uses the clone with action "filter"; the code here never sets action on the
		// activity's searchParam itself.
		VisaProductListParam param = activity.searchParam.clone();
		param.action = "filter";
		Request.startRequest(param, VacationServiceMap.VACATION_PRODUCT_LIST_FILTER, activity.mHandler);
		return true;
	}
}
