/*
 * Returns the tapped voucher to the order page as a Serializable extra named resultVoucher, with
 * RESULT_OK.
 */
package com.solronex.gb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solronex.model.response.gb.GroupbuyVoucher;
import com.solronex.model.response.gb.GroupbuyVoucherListResult;

/**
 * 下单时选代金券：点中的券作为 resultVoucher 返回下单页。
 */
public class VoucherItemClickListener implements AdapterView.OnItemClickListener {
	private final GroupbuyVoucherListActivity activity;
	private final GroupbuyVoucherListResult result;

	public VoucherItemClickListener(GroupbuyVoucherListActivity activity, GroupbuyVoucherListResult result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Rows whose item is null or not a voucher are ignored, and the page stays open.
		if (!(item instanceof GroupbuyVoucher)) {
			return;
		}
		Bundle bundle = new Bundle();
		// The voucher goes in as a Serializable, so the receiving page reads it back under the
		// same key.
		bundle.putSerializable("resultVoucher", (GroupbuyVoucher) item);
		activity.qBackForResult(Activity.RESULT_OK, bundle);
	}
}
