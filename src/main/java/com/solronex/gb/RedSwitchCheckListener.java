/*
 * Calls updateTotal on every switch change, on or off; the new checked value is not passed along.
 */
package com.solronex.gb;

import com.solronex.view.OnOffButton;
import com.solronex.view.OnOffCheckedChangeListener;

/**
 * 红包开关：开关变化后重算总价。
 */
public class RedSwitchCheckListener implements OnOffCheckedChangeListener {
	private final GroupbuyOrderActivity activity;

	public RedSwitchCheckListener(GroupbuyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(OnOffButton button, boolean checked) {
		activity.updateTotal();
	}
}
