/*
 * After the user agrees to open the account, dismisses the dialog and requests the account item
 * list. The request carries the session's user id, name and uuid, and its result goes to the
 * fragment's handler.
 */
package com.solronex.uc;

import android.content.DialogInterface;

import com.solronex.model.param.pay.TTSAccountGetItemParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.session.UserSession;

/** 开通余额账户：先取开通所需的信息项 */
class BalanceConfirmListener implements DialogInterface.OnClickListener {
	private final UCMainFragment owner;

	BalanceConfirmListener(UCMainFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		TTSAccountGetItemParam param = new TTSAccountGetItemParam();
		param.userid = UserSession.getInstance().getUserId();
		param.uname = UserSession.getInstance().getUserName();
		param.uuid = UserSession.getInstance().getUuid();
		Request.startRequest(param, ServiceMap.TTS_ACCOUNT_GET_ITEM, owner.mHandler, Request.RequestFeature.BLOCK,
				Request.RequestFeature.CANCELABLE);
	}
}
