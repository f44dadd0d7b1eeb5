/*
 * Button click handler that only forwards the click to payByTradeMode on the order detail activity
 * and keeps no state.
 */
package com.solronex.car;

import android.view.View;

/** “立即支付”：按交易方式付款 */
class ImmediatePayListener implements View.OnClickListener {
	private final ChaufOrderDetailActivity activity;

	ImmediatePayListener(ChaufOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.payByTradeMode();
	}
}
