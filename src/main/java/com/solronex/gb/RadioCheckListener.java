/*
 * Clears any search text first, then shows state 2 for the rb2 button and state 1 for any other
 * checked id.
 */
package com.solronex.gb;

import android.widget.RadioGroup;

import com.solronex.R;

/**
 * 城市页标题栏“国内/国外”切换。
 */
public class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
	private final GroupbuyCitysActivity activity;

	public RadioCheckListener(GroupbuyCitysActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The length check skips setText when the box is already empty, so text watchers do not
		// fire needlessly.
		if (activity.suggestEdit.getText().length() > 0) {
			activity.suggestEdit.setText("");
		}
		activity.showState(checkedId == R.id.rb2 ? 2 : 1);
	}
}
