/*
 * On a city tap, stores that city's code and name in the shared selected address and clears the
 * district. It then opens the district screen with the address and the international flag.
 */
package com.solronex.uc;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solronex.model.response.DeliveryAddressResult;

/** 选市后进入选区 */
class AddressItemClickListener implements AdapterView.OnItemClickListener {
	private final SelCityActivity activity;

	AddressItemClickListener(SelCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes addressResult.data.root, so the list must be drawn from that same list.
		DeliveryAddressResult.AddressContent item = activity.addressResult.data.root.get(position);
		activity.selectedAddress.city = item.code;
		activity.selectedAddress.cityName = item.name;
		// The district is cleared because it belonged to the previously chosen city.
		activity.selectedAddress.district = null;
		activity.selectedAddress.districtName = null;
		Bundle bundle = new Bundle();
		bundle.putSerializable("qAddress", activity.selectedAddress);
		bundle.putBoolean("isInterF", activity.isInternational);
		activity.qStartActivityForResult(SelQuActivity.class, bundle, 1);
	}
}
