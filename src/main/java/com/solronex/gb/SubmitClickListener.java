/*
 * Validates the refund reason before asking the activity to submit.
 */
package com.solronex.gb;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

/**
 * 提交退款：须选一个原因，选“其他”时须填写原因。
 */
public class SubmitClickListener implements View.OnClickListener {
	private final GroupBuyOrderRefundRequestActivity activity;
	private final EditText customReason;
	private final String otherReason;

	public SubmitClickListener(GroupBuyOrderRefundRequestActivity activity, EditText customReason, String otherReason) {
		this.activity = activity;
		this.customReason = customReason;
		this.otherReason = otherReason;
	}

	@Override
	public void onClick(View v) {
		// A null or empty reason means none has been picked.
		if (TextUtils.isEmpty(activity.getReason())) {
			activity.showToast("请选择退款原因");
			return;
		}
		// The reason equal to otherReason requires non-blank text in customReason. A null field
		// counts as blank, so the submission is refused.
		if (activity.getReason().equals(otherReason)
				&& (customReason == null || customReason.getText().toString().trim().length() == 0)) {
			activity.showToast("请填写退款原因");
			return;
		}
		activity.submitRefund();
	}
}
