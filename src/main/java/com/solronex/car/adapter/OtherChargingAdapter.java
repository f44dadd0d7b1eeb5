/*
 * Lists other charges as name and explanation rows in the shared charging layout. The list is
 * copied at construction and can only be emptied afterwards, through clear.
 */
package com.solronex.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.car.CarOtherCharging;

import java.util.ArrayList;
import java.util.List;

/** 计费说明：其他费用的名称和说明 */
public class OtherChargingAdapter extends BaseAdapter {
	private final Context context;
	private final List<CarOtherCharging> items = new ArrayList<CarOtherCharging>();

	public OtherChargingAdapter(Context context, List<CarOtherCharging> list) {
		this.context = context;
		// null gives an empty list.
		if (list != null) {
			items.addAll(list);
		}
	}

	public void clear() {
		// Empties only this adapter's copy and redraws; the caller's list is untouched.
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public CarOtherCharging getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Single layout, so any convertView is reused and both texts are rewritten on each bind.
		View view = convertView != null ? convertView : View.inflate(context, R.layout.car_charging_item, null);
		CarOtherCharging c = getItem(position);
		((TextView) view.findViewById(R.id.tv_charging_name)).setText(c.name);
		((TextView) view.findViewById(R.id.tv_charging_content)).setText(c.content);
		return view;
	}
}
