/*
 * Adapter for one country's visa types. The list is copied once in the constructor, and each type
 * becomes a horizontal row with the name on the left filling the free space and the minimum price
 * on the right. There is no setter, so new data needs a new adapter.
 */
package com.solronex.visa.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.visa.result.VisaTypeListResult.VisaTypeListData.ProductVisaType;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;

/** 一个国家的签证类型：类型名和最低价 */
public class VisaTypeAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Fixed after construction; a null list gives an empty adapter.
	 */
	private final List<ProductVisaType> types = new ArrayList<ProductVisaType>();

	public VisaTypeAdapter(Context context, List<ProductVisaType> list) {
		this.context = context;
		if (list != null) {
			types.addAll(list);
		}
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row must be one built below, since its texts are read at child index 0 and 1.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			// 12dip on each side, e.g. 18px at density 1.5.
			int pad = BitmapHelper.dip2px(context, 12);
			row.setPadding(pad, pad, pad, pad);
			TextView name = new TextView(context);
			name.setTextColor(context.getResources().getColor(R.color.common_color_black));
			row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			TextView price = new TextView(context);
			price.setTextColor(context.getResources().getColor(R.color.common_color_orange));
			row.addView(price);
		}
		ProductVisaType type = types.get(position);
		((TextView) row.getChildAt(0)).setText(type.visaType);
		((TextView) row.getChildAt(1)).setText("￥" + type.minPrice + "起");
		return row;
	}
}
