/*
 * Watches the guest name field and keeps the apply button enabled only while the name has visible
 * text.
 */
package com.solronex.hotel;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The apply button is enabled once a guest name is typed.
 */
public class ApplyCashbackNameWatcher implements TextWatcher {
	private final HotelApplyCashbackActivity activity;

	public ApplyCashbackNameWatcher(HotelApplyCashbackActivity activity) {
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
		// Trimming first means a name of only spaces, such as "  ", becomes empty and keeps the
		// button disabled.
		activity.sureButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
	}
}
