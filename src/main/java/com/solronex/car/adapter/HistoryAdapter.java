/*
 * History addresses, followed by a "清除历史记录" tip row tagged history when any exist.
 */
package com.solronex.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solronex.model.response.car.Address;

/** 历史地址；有历史时最后一行“清除历史记录”（标签 history） */
public class HistoryAdapter extends AddressListAdapter {
	public HistoryAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// Example: 3 addresses give 4 rows with the tip at 3; no addresses give 0 rows and no tip.
		return addresses.isEmpty() ? 0 : addresses.size() + 1;
	}

	@Override
	public Address getItem(int position) {
		// The tip row yields null.
		return position < addresses.size() ? addresses.get(position) : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == addresses.size()) {
			return tipView("清除历史记录", "history");
		}
		return addressView(getItem(position), convertView);
	}
}
