/*
 * Ends the province–city–district choice. It writes the tapped district into the address carried
 * by the district screen and returns that address with RESULT_OK under the key qAddress.
 */
package com.solronex.uc;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solronex.model.response.DeliveryAddressResult;

/** 选区后把完整地址带回 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	private final SelQuActivity activity;

	ItemClickListener(SelQuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is used directly as an index into root, so the list must show root in the same
		// order.
		DeliveryAddressResult.AddressContent item = activity.deliveryResult.data.root.get(position);
		activity.address.district = item.code;
		activity.address.districtName = item.name;
		Bundle bundle = new Bundle();
		bundle.putSerializable("qAddress", activity.address);
		activity.qBackForResult(Activity.RESULT_OK, bundle);
	}
}
