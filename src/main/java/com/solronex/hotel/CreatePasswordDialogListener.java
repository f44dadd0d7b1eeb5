/*
 * On the dialog button, requests the user's balance account item using the session's user id, name
 * and uuid. An inline handler takes the reply on the main thread. It either opens the password
 * creation screen with the result in its bundle or shows the server's message as a toast.
 */
package com.solronex.hotel;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solronex.model.param.pay.TTSAccountGetItemParam;
import com.solronex.model.response.pay.TTSAccountGetItemResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.net.TaskStatus;
import com.solronex.pay.TTSPaymentBalancePswCreateActivity;
import com.solronex.utils.BaseActivity;

/**
 * 立即创建: asks for the balance account item, then opens the pay password creation with it.
 */
public class CreatePasswordDialogListener implements DialogInterface.OnClickListener {
	private final BaseActivity activity;

	public CreatePasswordDialogListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		TTSAccountGetItemParam param = new TTSAccountGetItemParam();
		param.userid = com.solronex.utils.session.UserSession.getInstance().getUserId();
		param.uname = com.solronex.utils.session.UserSession.getInstance().getUserName();
		param.uuid = com.solronex.utils.session.UserSession.getInstance().getUuid();
		// The handler is bound to the main looper, so handleMessage can start activities and show
		// toasts; the request is started as cancelable.
		Request.startRequest(param, ServiceMap.TTS_ACCOUNT_GET_ITEM, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Any status other than success, or a message whose obj is not a NetworkParam, is
				// dropped without any feedback to the user.
				if (msg.what != TaskStatus.SUCCESS || !(msg.obj instanceof NetworkParam)) {
					return;
				}
				TTSAccountGetItemResult result = (TTSAccountGetItemResult) ((NetworkParam) msg.obj).result;
				// Code 0 counts as success; any other code shows the server's description instead
				// of opening anything.
				if (result.bstatus.code == 0) {
					Bundle bundle = new Bundle();
					// The whole result is passed along as a Serializable under the key
					// "TTSAccountGetItemResult".
					bundle.putSerializable("TTSAccountGetItemResult", result);
					activity.qStartActivity(TTSPaymentBalancePswCreateActivity.class, bundle);
				} else {
					activity.showToast(result.bstatus.des);
				}
			}
		}, RequestFeature.CANCELABLE);
	}
}
