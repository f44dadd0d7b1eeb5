/*
 * Expands the fee details. The details and the up control are shown, and the down control is
 * hidden, the reverse of the hide listener.
 */
package com.solronex.car;

import android.view.View;

/** 展开费用明细 */
class FeeDetailShowListener implements View.OnClickListener {
	private final ChaufOrderDetailActivity activity;

	FeeDetailShowListener(ChaufOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.downLayout.setVisibility(View.GONE);
		activity.feeDetailLayout.setVisibility(View.VISIBLE);
		activity.upLayout.setVisibility(View.VISIBLE);
	}
}
