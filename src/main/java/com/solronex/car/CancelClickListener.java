/*
 * Negative button of the terminal-change dialog. It only dismisses, so the current terminal stays
 * selected.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 不换航站楼，关闭对话框 */
class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener(CarTerminalListActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
