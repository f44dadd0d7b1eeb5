package com.solronex.hotel;

import android.view.View;

import com.solronex.utils.PreferenceUtils;
import com.solronex.view.OnCheckedChangeListener;
import com.solronex.view.OnOffButton;

/**
 * 预订邮件 switch: the choice is kept for the next order; its note shows while it is on.
 */
public class BookingEmailCheckListener implements OnCheckedChangeListener {
	private final HotelOrderFillFragment fragment;

	public BookingEmailCheckListener(HotelOrderFillFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(OnOffButton btn, boolean isChecked) {
		PreferenceUtils.putBoolean("needBookingEmail", isChecked);
		fragment.bookingEmailTipsText.setVisibility(isChecked ? View.VISIBLE : View.GONE);
	}
}
