/*
 * Charging table with one row per CarTypeCharging: the car type, its service type in full-width
 * brackets, and the start, per-km and per-hour prices. A row whose carTypeName is null is drawn as
 * the header. The list is copied at construction and can only be emptied afterwards, through
 * clear.
 */
package com.solronex.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.car.CarTypeCharging;

import java.util.ArrayList;
import java.util.List;

/** 计费说明：各车型的起步价、超公里价、超时价；没有车型名的一行（页面放在第 0 行）是表头 */
public class CarTypeChargingAdapter extends BaseAdapter {
	private final Context context;
	private final List<CarTypeCharging> items = new ArrayList<CarTypeCharging>();

	public CarTypeChargingAdapter(Context context, List<CarTypeCharging> list) {
		this.context = context;
		// null gives an empty table.
		if (list != null) {
			items.addAll(list);
		}
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public CarTypeCharging getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : View.inflate(context, R.layout.car_charging_item, null);
		CarTypeCharging c = getItem(position);
		TextView name = (TextView) view.findViewById(R.id.tv_charging_name);
		TextView content = (TextView) view.findViewById(R.id.tv_charging_content);
		if (c.carTypeName == null) {
			// 没有车型的一行是表头
			name.setText("车型");
			content.setText("起步价 / 超公里 / 超时");
			// Returns early so the header keeps its fixed texts.
			return view;
		}
		// Example: "Comfort" with service type "Pickup" shows "Comfort（Pickup）"; a null service
		// type shows the name alone.
		name.setText(c.carTypeName + (c.serviceTypeName == null ? "" : "（" + c.serviceTypeName + "）"));
		// Example: prices 50, 3 and 40 give "起步价 ￥50，超公里 ￥3/公里，超时 ￥40/小时".
		content.setText("起步价 ￥" + c.startPrice + "，超公里 ￥" + c.extraPricePerKm + "/公里，超时 ￥"
				+ c.extraPricePerHour + "/小时");
		return view;
	}
}
