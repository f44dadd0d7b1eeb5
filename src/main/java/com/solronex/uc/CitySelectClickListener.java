/*
 * Opens the province picker for a result with request code 1. It passes the contact's
 * international flag under the key "isInterF".
 */
package com.solronex.uc;

import android.os.Bundle;
import android.view.View;

/** 选择所在省市区 */
class CitySelectClickListener implements View.OnClickListener {
	private final UCAddContactActivity activity;

	CitySelectClickListener(UCAddContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isInterF", activity.international);
		activity.qStartActivityForResult(SelProvinceActivity.class, bundle, 1);
	}
}
