/*
 * Timer task that shows the soft keyboard for the card-number field of the bank-number screen.
 */
package com.solronex.uc;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/** 打开页面后弹出软键盘输入卡号 */
class FocusRequestTask extends TimerTask {
	private final UCBankNoInputActivity activity;

	FocusRequestTask(UCBankNoInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// This runs on the Timer's thread. The null check skips the call if the service is
		// unavailable.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(activity.cardNumberInput, 0);
		}
	}
}
