package com.solronex.car;

import android.content.DialogInterface;

/** 登录过期对话框的取消 */
class CancelClickListener2 implements DialogInterface.OnClickListener {
	CancelClickListener2(UTOrderListActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
