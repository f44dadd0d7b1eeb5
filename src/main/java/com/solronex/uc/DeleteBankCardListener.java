/*
 * When the user confirms the delete dialog, asks the server to delete one bank card. The card is
 * fixed when the listener is built, and the server reply goes to the bank-list activity's handler,
 * not back here.
 */
package com.solronex.uc;

import android.content.DialogInterface;

import com.solronex.model.param.uc.UCDelCardsParam;
import com.solronex.model.response.uc.UCBankListResult;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.session.UserSession;

/** 确认删除长按的银行卡 */
class DeleteBankCardListener implements DialogInterface.OnClickListener {
	private final UCBankListActivity activity;
	private final UCBankListResult.BankCard bankCard;

	DeleteBankCardListener(UCBankListActivity activity, UCBankListResult.BankCard bankCard) {
		this.activity = activity;
		this.bankCard = bankCard;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		UCDelCardsParam param = new UCDelCardsParam();
		// User name, uuid and user id come from the current session. Only pbankId comes from the
		// card.
		param.userName = UserSession.getInstance().getUserName();
		param.uuid = UserSession.getInstance().getUuid();
		param.userId = UserSession.getInstance().getUserId();
		param.pbankId = bankCard.pbankId;
		// This listener never sees the result; mHandler in the activity must handle the
		// UC_DEL_BANK_CARD reply.
		Request.startRequest(param, ServiceMap.UC_DEL_BANK_CARD, activity.mHandler, Request.RequestFeature.BLOCK,
				Request.RequestFeature.CANCELABLE);
	}
}
