/*
 * Serves two screens through its two constructors. As a text watcher it filters the city page, and
 * as a dialog listener it opens the dialer for a hotel phone number.
 */
package com.solronex.gb;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.solronex.R;

/**
 * 城市页：按输入过滤城市，清空时回到当前标签页。
 * 酒店订单详情：确认拨打酒店电话。
 */
public class SearchTextWatcher implements TextWatcher, DialogInterface.OnClickListener {
	private GroupbuyCitysActivity citysActivity;
	private GroupbuyHotelOrderDetailActivity orderActivity;
	private String phone;

	public SearchTextWatcher(GroupbuyCitysActivity activity) {
		this.citysActivity = activity;
	}

	public SearchTextWatcher(GroupbuyHotelOrderDetailActivity activity, String phone) {
		this.orderActivity = activity;
		this.phone = phone;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Because of the trim, input made only of whitespace behaves like an empty box.
		String keyword = s.toString().trim();
		citysActivity.deleteImage.setVisibility(keyword.length() > 0 ? View.VISIBLE : View.GONE);
		// Empty input goes back to state 2 when the foreign-city tab is checked, otherwise to
		// state 1. Any keyword refills the suggestion list and shows state 3.
		if (keyword.length() == 0) {
			citysActivity.showState(citysActivity.foreignButton.isChecked() ? 2 : 1);
		} else {
			citysActivity.suggestAdapter.setData(citysActivity.filterCities(keyword));
			citysActivity.showState(3);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// ACTION_DIAL opens the dialer with the number filled in; it does not place the call
		// itself.
		orderActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}
}
