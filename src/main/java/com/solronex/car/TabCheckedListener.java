/*
 * Change listener on the city page's domestic and foreign tabs.
 */
package com.solronex.car;

import android.widget.RadioGroup;

import com.solronex.R;

/** 国内/国际切换：有关键词时按所选种类重新搜索，否则显示对应列表 */
class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
	private final CarCityActivity activity;

	TabCheckedListener(CarCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The keyword is read from suggestInput and trimmed, so text made only of spaces shows the
		// plain list for the checked tab instead of searching.
		String keyword = activity.suggestInput.getText().toString().trim();
		if (keyword.length() > 0) {
			SearchTextWatcher.searchCities(activity, keyword);
		} else {
			// 1 国内列表，2 国际列表
			activity.showPanel(checkedId == R.id.rb2 ? 2 : 1);
		}
	}
}
