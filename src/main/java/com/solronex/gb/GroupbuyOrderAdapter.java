/*
 * Adapter for the order list. It works on the list it was given, rows are inflated once and then
 * reused, and fields are filled in on every bind.
 */
package com.solronex.gb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.gb.GroupbuyOrderListResult.GroupbuyOrder;

import java.util.List;

/**
 * 团购订单列表行：标题、份数与总价、状态（按服务端给的颜色）、有效期。
 */
public class GroupbuyOrderAdapter extends BaseAdapter {
	private final Context context;
	private final List<GroupbuyOrder> orders;

	public GroupbuyOrderAdapter(Context context, List<GroupbuyOrder> orders) {
		this.context = context;
		this.orders = orders;
	}

	/**
	 * Empties the shared list in place; the list view is not notified here.
	 */
	public void clear() {
		if (orders != null) {
			orders.clear();
		}
	}

	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when there is no recycled one; the child views are looked
			// up on every bind.
			convertView = LayoutInflater.from(context).inflate(R.layout.groupbuy_order_list_item, parent, false);
		}
		GroupbuyOrder order = orders.get(position);
		((TextView) convertView.findViewById(R.id.tv_order_title)).setText(order.title);
		((TextView) convertView.findViewById(R.id.tv_order_price)).setText(order.quantity + "份  总价￥" + order.totalPrice);
		TextView status = (TextView) convertView.findViewById(R.id.tv_order_status);
		status.setText(order.statusDesc);
		// A color of 0 means none was given and falls back to dark grey 0xff333333. Otherwise the
		// alpha byte is forced to fully opaque, so 0xff6600 becomes 0xffff6600.
		status.setTextColor(order.color == 0 ? 0xff333333 : (0xff000000 | order.color));
		((TextView) convertView.findViewById(R.id.tv_order_valid)).setText(order.validDateDesc);
		return convertView;
	}
}
