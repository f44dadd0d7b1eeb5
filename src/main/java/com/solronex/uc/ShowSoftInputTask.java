/*
 * Runnable that asks the input method service to show the soft keyboard for the given field of the
 * find-password code screen.
 */
package com.solronex.uc;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** 延时弹出软键盘 */
class ShowSoftInputTask implements Runnable {
	private final UCFindpwdInputverifycode activity;
	private final EditText editText;

	ShowSoftInputTask(UCFindpwdInputverifycode activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void run() {
		// The service is fetched through the activity on each run. If it is null, nothing is
		// shown.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(editText, 0);
		}
	}
}
