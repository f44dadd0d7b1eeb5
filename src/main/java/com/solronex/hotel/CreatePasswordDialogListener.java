package com.solronex.hotel;

import android.content.DialogInterface;

import com.solronex.model.param.pay.TTSAccountGetItemParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.session.UserSession;

/**
 * 立即创建: asks for the balance account item; its answer opens the password creation.
 */
public class CreatePasswordDialogListener implements DialogInterface.OnClickListener {
	private final BaseActivity activity;

	public CreatePasswordDialogListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		TTSAccountGetItemParam param = new TTSAccountGetItemParam();
		param.userid = UserSession.getInstance().getUserId();
		param.uname = UserSession.getInstance().getUserName();
		param.uuid = UserSession.getInstance().getUuid();
		Request.startRequest(param, ServiceMap.TTS_ACCOUNT_GET_ITEM, activity.mHandler, RequestFeature.BLOCK);
	}
}
