/*
 * Shows the guarantee dialog anchored to the guarantee icon, for use as a posted task.
 */
package com.solronex.car;

import android.view.View;

import com.solronex.R;
import com.solronex.view.CarGuaranteeDialog;

/** 第一次使用代驾时提示车辆保障说明 */
class FirstUseRunnable implements Runnable {
	private final ChaufMainActivity activity;

	FirstUseRunnable(ChaufMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		View icon = activity.findViewById(R.id.ivCarGuarantee);
		// The dialog is skipped if the icon is missing or the activity is finishing by the time
		// the task runs.
		if (icon != null && !activity.isFinishing()) {
			new CarGuaranteeDialog(activity, icon, 2).show();
		}
	}
}
