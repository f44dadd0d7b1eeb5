/*
 * Draws car order rows: type name, status text coloured by orderStatusColor, the from → to route,
 * the booking time and, when positive, the start price. Missing addresses or time print as empty.
 * setData and setOrders do the same thing.
 */
package com.solronex.car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.car.CarOrder;

import java.util.ArrayList;
import java.util.List;

/** 接送机订单列表：每行订单类型、状态（按 orderStatusColor 着色）、起止地点、用车时间和价格 */
public class OrderListAdapter extends BaseAdapter {
	final Context context;
	private List<CarOrder> orders = new ArrayList<CarOrder>();

	public OrderListAdapter(Context context) {
		this.context = context;
	}

	/** 直接使用这个列表（加载更多时页面往里追加后通知刷新） */
	public void setOrders(List<CarOrder> list) {
		// null becomes a new empty list.
		orders = list == null ? new ArrayList<CarOrder>() : list;
		notifyDataSetChanged();
	}

	public void setData(List<CarOrder> list) {
		setOrders(list);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public CarOrder getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static int statusColor(int code) {
		// Codes 2 and 3 get their own colours; any other code, 0 included, gets the default.
		switch (code) {
		case 2:
			return Color.parseColor("#229ea5");
		case 3:
			return Color.parseColor("#999999");
		default:
			return Color.parseColor("#ff6600");
		}
	}

	String typeName(CarOrder order) {
		// Falls back to resourceTypeName when orderTypeName is null or empty.
		return !TextUtils.isEmpty(order.orderTypeName) ? order.orderTypeName : order.resourceTypeName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// One layout for all rows, so any convertView is reused.
		View view = convertView != null ? convertView : View.inflate(context, R.layout.car_order_list_item, null);
		CarOrder order = getItem(position);
		((TextView) view.findViewById(R.id.tv_order_type)).setText(typeName(order));
		TextView status = (TextView) view.findViewById(R.id.tv_order_status);
		status.setText(order.orderStatusName);
		status.setTextColor(statusColor(order.orderStatusColor));
		((TextView) view.findViewById(R.id.tv_order_route)).setText(
				(order.fromAddress == null ? "" : order.fromAddress) + " → " + (order.toAddress == null ? "" : order.toAddress));
		((TextView) view.findViewById(R.id.tv_order_book_time)).setText(
				"用车时间: " + (order.bookTime == null ? "" : order.bookTime));
		TextView price = (TextView) view.findViewById(R.id.tv_order_price);
		// A start price of 0 or less hides the price. Example: "Fixed" and 88 show "Fixed ￥88".
		if (order.startPrice > 0) {
			price.setVisibility(View.VISIBLE);
			price.setText(order.priceTypeName + " ￥" + order.startPrice);
		} else {
			price.setVisibility(View.GONE);
		}
		return view;
	}
}
