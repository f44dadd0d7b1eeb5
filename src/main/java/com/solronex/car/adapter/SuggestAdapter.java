/*
 * Serves the inherited addresses list of AddressListAdapter as suggestion rows: count, item and
 * view all read that list, and each row is drawn by the inherited addressView with the recycled
 * view.
 */
package com.solronex.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solronex.model.response.car.Address;

/** 地址联想结果 */
public class SuggestAdapter extends AddressListAdapter {
	public SuggestAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Address getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return addressView(getItem(position), convertView);
	}
}
