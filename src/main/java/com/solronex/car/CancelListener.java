/*
 * Negative button of the city-list failure dialog. It only dismisses and does not retry.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** 城市列表加载失败后不重试，关闭对话框 */
class CancelListener implements DialogInterface.OnClickListener {
	CancelListener(UTCityActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
