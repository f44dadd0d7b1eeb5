/*
 * Enables the search-by-number button only while the flight number field holds non-blank text.
 */
package com.solronex.car;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/** 航班号输入框：有内容时才能按航班号查询 */
class FlightNoTextWatcher implements TextWatcher {
	private final CarMyFlightActivity activity;

	FlightNoTextWatcher(CarMyFlightActivity activity) {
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
		// Trimming first means text of only spaces keeps the button disabled.
		activity.searchByNoButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
	}
}
