/*
 * Adapter that turns a list of passengers into rows. Each row shows the name with a child marker
 * and the first certificate's name and number. It keeps the list reference it was given, and
 * getView reads it on every call.
 */
package com.solronex.uc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.uc.Cert;
import com.solronex.model.response.uc.Passenger;

import java.util.List;

/** 常用旅客列表：姓名、类型和第一个证件 */
class PassengerAdapter extends BaseAdapter {
	private final Context context;
	private final List<Passenger> passengers;

	PassengerAdapter(Context context, List<Passenger> passengers) {
		this.context = context;
		this.passengers = passengers;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows. getItem, however, still needs a
		// real list.
		return passengers == null ? 0 : passengers.size();
	}

	@Override
	public Passenger getItem(int position) {
		return passengers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, and a new row is inflated only when none is offered.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.uc_passenger_item, parent, false);
		}
		Passenger p = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_passenger_name)).setText(p.name + (p.isChild ? "（儿童）" : ""));
		String cert = "";
		if (p.certs != null && !p.certs.isEmpty()) {
			Cert c = p.certs.get(0);
			// Missing parts are skipped: name "ID" with a null number gives "ID " with a trailing
			// space. A passenger with no certificates gets an empty line.
			cert = (c.name == null ? "" : c.name + " ") + (c.number == null ? "" : c.number);
		}
		((TextView) convertView.findViewById(R.id.tv_passenger_cert)).setText(cert);
		return convertView;
	}
}
