/*
 * Sends the add-favourite request again for the hotel on the detail page, with the force flag set.
 * It uses the current session's user name and uuid, and the reply goes to the activity's handler.
 */
package com.solronex.gb;

import android.content.DialogInterface;

import com.solronex.model.param.hotel.HotelAddFavorParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.session.UserSession;

/**
 * 收藏已满等需确认时“继续收藏”：强制收藏（forceCollect = 1）再发一次。
 */
public class ContinueCollectListener implements DialogInterface.OnClickListener {
	private final GroupbuyHotelDetailActivity activity;

	public ContinueCollectListener(GroupbuyHotelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		HotelAddFavorParam param = new HotelAddFavorParam();
		param.userName = UserSession.getInstance().getUserName();
		param.forceCollect = 1;
		param.uuid = UserSession.getInstance().getUuid();
		// The hotel id is taken from the loaded detail result, so detailResult and its data must
		// already be set when this button is pressed.
		param.id = activity.detailResult.data.hotel_seq;
		Request.startRequest(param, ServiceMap.HOTEL_ADD_FAVOR, activity.mHandler);
	}
}
