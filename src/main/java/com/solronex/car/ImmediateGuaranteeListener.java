/*
 * Button click handler that only forwards the click to requestPay on the order detail activity and
 * keeps no state.
 */
package com.solronex.car;

import android.view.View;

/** “立即担保”：请求支付 */
class ImmediateGuaranteeListener implements View.OnClickListener {
	private final ChaufOrderDetailActivity activity;

	ImmediateGuaranteeListener(ChaufOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestPay();
	}
}
