/*
 * On confirmation, asks the server to delete the passenger that the list activity holds as
 * selected, using the session's user name and uuid.
 */
package com.solronex.uc;

import android.content.DialogInterface;

import com.solronex.model.param.uc.UCDelPassengerParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.session.UserSession;

/** 确认删除选中的常用旅客 */
class DeletePassengerClickListener implements DialogInterface.OnClickListener {
	private final UCPassengerListActivity activity;

	DeletePassengerClickListener(UCPassengerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With no selection there is no id to send, so the click does nothing.
		if (activity.selectedPassenger == null) {
			return;
		}
		UCDelPassengerParam param = new UCDelPassengerParam();
		param.userName = UserSession.getInstance().getUserName();
		param.uuid = UserSession.getInstance().getUuid();
		// The passenger's id is sent as rid. Unlike the card delete, no userId is sent.
		param.rid = activity.selectedPassenger.id;
		Request.startRequest(param, ServiceMap.UC_DEL_PAEENEGER, activity.mHandler, Request.RequestFeature.BLOCK,
				Request.RequestFeature.CANCELABLE);
	}
}
