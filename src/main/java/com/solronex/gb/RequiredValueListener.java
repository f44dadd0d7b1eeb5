/*
 * Whenever one required option changes, this recomputes the selected package from all current
 * required choices and applies it.
 */
package com.solronex.gb;

import android.view.View;

import com.solronex.click.OnRequiredChangeListener;

/**
 * 必选项选定一项后，按全部必选项找对应套餐（找不到即无货），更新价格。
 */
public class RequiredValueListener implements OnRequiredChangeListener {
	private final GroupbuyOrderActivity activity;

	public RequiredValueListener(GroupbuyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequiredChanged(View view, int index, String value) {
		// There is nothing to match against until the pre-order data and its package list have
		// arrived.
		if (activity.preOrderResult == null || activity.preOrderResult.data == null
				|| activity.preOrderResult.data.packages == null) {
			return;
		}
		// The callback's view, index and value are ignored, because matching reads every current
		// choice from the activity.
		activity.selectedPackage = activity.findMatchingPackage(activity.preOrderResult.data.packages);
		activity.selectPackage(activity.selectedPackage);
	}
}
