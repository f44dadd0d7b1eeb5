/*
 * After a failed load, switches the loader's state back and asks again for the full passenger list
 * of the session user.
 */
package com.solronex.uc;

import android.view.View;

import com.solronex.model.param.flight.PassengerListParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.session.UserSession;

/** 网络失败后重新请求常用旅客列表 */
class RetryClickListener implements View.OnClickListener {
	private final UCPassengerListActivity activity;

	RetryClickListener(UCPassengerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The loader's state is switched before sending, so the screen changes even while the
		// request is pending.
		activity.loader.showState(5);
		PassengerListParam param = new PassengerListParam();
		param.userName = UserSession.getInstance().getUserName();
		param.uuid = UserSession.getInstance().getUuid();
		param.serviceType = PassengerListParam.SERVICE_TYPE_ALL;
		// No BLOCK or CANCELABLE features here, unlike the other requests in these listeners.
		Request.startRequest(param, ServiceMap.UC_PASSENGER_LIST, activity.mHandler);
	}
}
