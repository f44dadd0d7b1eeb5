/*
 * Acknowledgement button on the flight list page. It only dismisses the dialog.
 */
package com.solronex.car;

import android.content.DialogInterface;

/** “到达机场暂未开通用车服务”提示的“知道了”：关闭对话框 */
class DialogCancelListener implements DialogInterface.OnClickListener {
	DialogCancelListener(RFlightStatusListActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
