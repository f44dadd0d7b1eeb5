/*
 * Sends the same balance account item request, built from the session's user id, name and uuid,
 * but creates no handler of its own. The reply goes to the order detail activity's handler, and
 * the activity decides what opens next.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

import com.solronex.model.param.pay.TTSAccountGetItemParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.session.UserSession;

/**
 * 立即创建 on the order: asks for the balance account item; the answer opens the password
 * creation (request code 101).
 */
public class CreatePasswordListener implements DialogInterface.OnClickListener {
	private final HotelOrderDetailActivity activity;

	public CreatePasswordListener(HotelOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		TTSAccountGetItemParam param = new TTSAccountGetItemParam();
		param.userid = UserSession.getInstance().getUserId();
		param.uname = UserSession.getInstance().getUserName();
		param.uuid = UserSession.getInstance().getUuid();
		// The request is started with the BLOCK feature, and activity.mHandler receives its
		// completion.
		Request.startRequest(param, ServiceMap.TTS_ACCOUNT_GET_ITEM, activity.mHandler, RequestFeature.BLOCK);
	}
}
