/*
 * Starts the province–city–district chain. It builds a fresh address holding the tapped province
 * and opens the city screen with it and the international flag, for a result with request code 0.
 */
package com.solronex.uc;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solronex.model.param.uc.UCAddContactParam;
import com.solronex.model.response.DeliveryAddressResult;

/** 选省后进入选市 */
class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
	private final SelProvinceActivity activity;

	ProvinceItemClickListener(SelProvinceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DeliveryAddressResult.AddressContent item = activity.addressResult.data.root.get(position);
		// A new Address on each tap, so nothing from an earlier pick carries over.
		UCAddContactParam.Address address = new UCAddContactParam.Address();
		address.province = item.code;
		address.provinceName = item.name;
		Bundle bundle = new Bundle();
		bundle.putSerializable("qAddress", address);
		bundle.putBoolean("isInterF", activity.isInternational);
		activity.qStartActivityForResult(SelCityActivity.class, bundle, 0);
	}
}
