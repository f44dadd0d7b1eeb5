/*
 * Text watcher on the refund page's custom reason box; only the after-change hook does anything.
 */
package com.solronex.gb;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.solronex.R;

/**
 * 未选退款原因就填写了自定义原因时，按“其他”原因处理。
 */
public class CustomReasonWatcher implements TextWatcher {
	private final GroupBuyOrderRefundRequestActivity activity;

	public CustomReasonWatcher(GroupBuyOrderRefundRequestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// When no reason has been picked and the box holds non-blank text, the "other" reason is
		// filled in. Whitespace-only input such as "  " counts as empty, and a reason that is
		// already chosen is never replaced.
		if (TextUtils.isEmpty(activity.getReason()) && s.toString().trim().length() > 0) {
			activity.setReason(activity.getString(R.string.groupbuy_order_refund_reason_for_other));
		}
	}
}
