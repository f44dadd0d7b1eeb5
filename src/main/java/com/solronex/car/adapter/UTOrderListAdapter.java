/*
 * Shows city car orders with the OrderListAdapter rows and only changes the type label: an empty
 * or null name from the parent becomes 市内用车.
 */
package com.solronex.car.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.solronex.model.response.car.CarOrder;

/** 车车（市内用车）订单列表，行的样式同接送机订单；类型没有名称时显示“市内用车” */
public class UTOrderListAdapter extends OrderListAdapter {
	public UTOrderListAdapter(Context context) {
		super(context);
	}

	@Override
	String typeName(CarOrder order) {
		String name = super.typeName(order);
		return TextUtils.isEmpty(name) ? "市内用车" : name;
	}
}
