/*
 * Nearby addresses, preceded by a tip row tagged otherCityInfo when otherCity is set.
 */
package com.solronex.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solronex.model.response.car.Address;

/** 当前位置附近的地址；当前位置不在所选城市时，第一行是提示（标签 otherCityInfo） */
public class NearbyAddressAdapter extends AddressListAdapter {
	/**
	 * Changing it does not refresh the list; notifyDataSetChanged or setData must follow.
	 */
	public boolean otherCity;

	public NearbyAddressAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return addresses.size() + (otherCity ? 1 : 0);
	}

	@Override
	public Address getItem(int position) {
		// With the tip row, position 0 yields null and position 1 yields the first address.
		int i = otherCity ? position - 1 : position;
		return i < 0 ? null : addresses.get(i);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (otherCity && position == 0) {
			return tipView("您当前不在所选城市，以下为您附近的地址", "otherCityInfo");
		}
		return addressView(getItem(position), convertView);
	}
}
