/*
 * Each instance is bound to one package row's sequence, info and price source. A click fills the
 * given popup with them and shows it.
 */
package com.solronex.visa;

import android.view.View;

import com.solronex.vacation.result.DefaultMMP;
import com.solronex.vacation.result.MaintenanceModeInfo;
import com.solronex.visa.popup.VisaTypePopup;

/** 点套餐行：弹出该套餐的说明 */
class PackageClickListener implements View.OnClickListener {
	private final VisaProductDetailActivity activity;
	private final VisaTypePopup popup;
	private final DefaultMMP mmp;
	private final int sequence;
	private final MaintenanceModeInfo info;

	PackageClickListener(VisaProductDetailActivity activity, VisaTypePopup popup, DefaultMMP mmp, int sequence,
			MaintenanceModeInfo info) {
		this.activity = activity;
		this.popup = popup;
		this.mmp = mmp;
		this.sequence = sequence;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		// Skips showing the popup while the activity is finishing.
		if (activity.isFinishing()) {
			return;
		}
		// The price info is read from mmp when the row is clicked, not when the listener is built.
		popup.setData(sequence, info, mmp.getPriceInfo());
		popup.show();
	}
}
