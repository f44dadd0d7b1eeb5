/*
 * Collapses the fee details. The details and the up control are hidden, and the down control is
 * shown.
 */
package com.solronex.car;

import android.view.View;

/** 收起费用明细 */
class FeeDetailHideListener implements View.OnClickListener {
	private final ChaufOrderDetailActivity activity;

	FeeDetailHideListener(ChaufOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.downLayout.setVisibility(View.VISIBLE);
		activity.feeDetailLayout.setVisibility(View.GONE);
		activity.upLayout.setVisibility(View.GONE);
	}
}
