/*
 * Reads the tapped item from the list's adapter and flips its isChecked flag in place. It then
 * refreshes the guest adapter and the remaining count on the activity.
 */
package com.solronex.hotel;

import android.view.View;
import android.widget.AdapterView;

import com.solronex.hotel.HotelCustomerListActivity.HotelCustmer;

/**
 * Checks or unchecks a guest; no more guests than rooms can be checked.
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {
	private final HotelCustomerListActivity activity;

	public ItemClickListener(HotelCustomerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getAdapter().getItem(position);
		// Header and footer rows, or any other kind of item, are ignored.
		if (!(item instanceof HotelCustmer)) {
			return;
		}
		HotelCustmer customer = (HotelCustmer) item;
		// Unchecking is always allowed, but checking needs a free place. For example, maxCount 2
		// with 2 checked gives 0, so the toast shows and nothing changes.
		if (!customer.isChecked && activity.maxCount - activity.customerAdapter.getCheckedCount() <= 0) {
			activity.showToast("每个房间只需指定一个入住人");
			return;
		}
		customer.isChecked = !customer.isChecked;
		activity.customerAdapter.notifyDataSetChanged();
		activity.updateRemainingCount();
	}
}
