/*
 * Binds each Passenger to a two-line row, reusing convertView when the list recycles one; items
 * and ids come straight from list positions.
 */
package com.solronex.gb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.gb.GroupbuyOrderDetailResult.Passenger;

import java.util.List;

/**
 * 订单旅客列表：姓名，证件类型与号码。
 */
public class PassengerListAdapter extends BaseAdapter {
	private final Context context;
	private final List<Passenger> passengers;

	public PassengerListAdapter(Context context, List<Passenger> passengers) {
		this.context = context;
		this.passengers = passengers;
	}

	@Override
	public int getCount() {
		// The list must be non-null, because size is read with no guard.
		return passengers.size();
	}

	@Override
	public Object getItem(int position) {
		return passengers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they do not follow a passenger if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing parent with false applies the parent's layout params without attaching the
			// row, which the list view does itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.groupbuy_two_line_item, parent, false);
		}
		// The second line joins the id type and number with one space and skips either part when
		// null; type "ID" with a null number gives "ID ", and both null give an empty line.
		Passenger p = passengers.get(position);
		((TextView) convertView.findViewById(R.id.tv_line1)).setText(p.name);
		((TextView) convertView.findViewById(R.id.tv_line2)).setText(
				(p.idTypeDesc == null ? "" : p.idTypeDesc + " ") + (p.idNo == null ? "" : p.idNo));
		return convertView;
	}
}
