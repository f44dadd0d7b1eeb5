/*
 * Shows vendors in a single-choice list: each row is the platform's single-choice text item with
 * the vendor name, and a logo decoded from the vendor's bytes becomes the left drawable when
 * present.
 */
package com.solronex.car.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.model.response.car.CarOrderBookResult.Vendor;

import java.util.List;

/**
 * 服务商单选列表：服务商名称，有标志时显示在左侧
 */
public class VendorAdapter extends BaseAdapter {
	private final Context context;
	private final List<Vendor> vendors;

	public VendorAdapter(Context context, List<Vendor> vendors) {
		this.context = context;
		this.vendors = vendors;
	}

	@Override
	public int getCount() {
		// A null vendor list counts as empty, so no rows are shown.
		return vendors == null ? 0 : vendors.size();
	}

	@Override
	public Vendor getItem(int position) {
		return vendors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(
				android.R.layout.simple_list_item_single_choice, parent, false));
		Vendor vendor = getItem(position);
		view.setText(vendor.vendorName);
		BitmapDrawable logo = null;
		// The logo is decoded again on every bind; a null or empty byte array leaves logo null.
		if (vendor.bVendorLogo != null && vendor.bVendorLogo.length > 0) {
			logo = new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray(vendor.bVendorLogo, 0,
					vendor.bVendorLogo.length));
		}
		// Setting the drawables even when logo is null clears a logo left on a recycled row by
		// another vendor.
		view.setCompoundDrawablesWithIntrinsicBounds(logo, null, null, null);
		return view;
	}
}
