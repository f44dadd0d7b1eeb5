/*
 * Shared base of the address lists. It holds a copy of the addresses, draws address rows from
 * car_address_item and builds tagged one-line tip rows. Subclasses supply getCount, getItem and
 * getView and decide where tips sit.
 */
package com.solronex.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.car.Address;

import java.util.ArrayList;
import java.util.List;

/** 地址列表的共同部分：每行地点名和详细地址 */
abstract class AddressListAdapter extends BaseAdapter {
	final Context context;
	final List<Address> addresses = new ArrayList<Address>();

	AddressListAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<Address> list) {
		// Entries are copied, so later changes to the caller's list are not seen; null leaves the
		// list empty.
		addresses.clear();
		if (list != null) {
			addresses.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	View addressView(Address address, View convertView) {
		// Only an untagged view is reused. Tip rows carry a tag and are bare TextViews without the
		// address ids, so reusing one would make findViewById return null.
		View view = convertView != null && convertView.getTag() == null ? convertView
				: View.inflate(context, R.layout.car_address_item, null);
		((TextView) view.findViewById(R.id.tv_address_name)).setText(address.name);
		TextView detail = (TextView) view.findViewById(R.id.tv_address_detail);
		detail.setText(address.address);
		// The detail line is hidden when the address text is null or empty.
		detail.setVisibility(address.address == null || address.address.length() == 0 ? View.GONE : View.VISIBLE);
		return view;
	}

	/** 一行提示文字，标签 tag 供页面区分 */
	View tipView(String text, String tag) {
		TextView view = (TextView) View.inflate(context, R.layout.city_list_item, null);
		view.setGravity(android.view.Gravity.CENTER);
		view.setText(text);
		view.setTag(tag);
		return view;
	}
}
