/*
 * Acknowledgement button of the query-failure dialog. It only dismisses.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 查询失败提示的“确定”：关闭对话框 */
class DialogOkListener implements DialogInterface.OnClickListener {
	DialogOkListener(RFlightStatusListActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
