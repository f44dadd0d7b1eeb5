/*
 * Tracks one refund reason through each button's String tag. Checking a button stores its tag and
 * unchecks every other RadioButton in the sibling rows. Unchecking a button clears the reason only
 * if its tag is the current reason.
 */
package com.solronex.gb;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * 退款原因单选：各行的按钮不在同一个 RadioGroup 里，选中一个时取消其余的，并记下所选原因。
 */
public class ReasonCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final GroupBuyOrderRefundRequestActivity activity;

	public ReasonCheckedListener(GroupBuyOrderRefundRequestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (!isChecked) {
			// The tag comparison stops the unchecks fired by the loop below from wiping the reason
			// that was just set.
			if (button.getTag() != null && button.getTag().equals(activity.getReason())) {
				activity.setReason(null);
			}
			return;
		}
		activity.setReason((String) button.getTag());
		View row = (View) button.getParent();
		// Buttons must sit directly inside a row that is itself a child of the row container;
		// otherwise only the reason is stored.
		if (row == null || !(row.getParent() instanceof ViewGroup)) {
			return;
		}
		ViewGroup rows = (ViewGroup) row.getParent();
		for (int i = 0; i < rows.getChildCount(); i++) {
			View r = rows.getChildAt(i);
			if (!(r instanceof ViewGroup)) {
				continue;
			}
			for (int j = 0; j < ((ViewGroup) r).getChildCount(); j++) {
				View b = ((ViewGroup) r).getChildAt(j);
				// Only direct children of each row are scanned, so buttons nested deeper are not
				// unchecked.
				if (b instanceof RadioButton && b != button && ((RadioButton) b).isChecked()) {
					((RadioButton) b).setChecked(false);
				}
			}
		}
	}
}
