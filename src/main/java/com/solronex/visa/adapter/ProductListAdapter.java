/*
 * Adapter for the visa product list. Each product is drawn as a vertical row of three text lines:
 * title, supplier name and starting price. It wraps the caller's list without copying, so items
 * added elsewhere appear after notifyDataSetChanged, and clearData empties that same list. Row
 * padding depends on the density passed in.
 */
package com.solronex.visa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.vacation.result.VacationProductListResult.VacationProductSummary;

import java.util.List;

import qunar.lego.compat.BitmapHelper;

/**
 * 签证产品列表。用的就是结果里的列表（加载更多时页面往里追加后通知刷新）。
 */
public class ProductListAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * May be null; getCount then reports 0.
	 */
	private final List<VacationProductSummary> products;
	private final int densityDpi;

	public ProductListAdapter(Context context, List<VacationProductSummary> products, int densityDpi) {
		this.context = context;
		this.products = products;
		this.densityDpi = densityDpi;
	}

	/**
	 * Clears the caller's list itself, so the screen holding that list loses the data too.
	 */
	public void clearData() {
		if (products != null) {
			products.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return products == null ? 0 : products.size();
	}

	@Override
	public Object getItem(int position) {
		// Precondition: the list is non-null and the position is in range.
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row must be one built here, since its texts are read by child index 0 to 2.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			// Densities above 240 dpi get 12dip of padding, others 8dip; e.g. 12dip at density 2.0
			// is 24px.
			int pad = BitmapHelper.dip2px(context, densityDpi > 240 ? 12 : 8);
			row.setPadding(pad, pad, pad, pad);
			TextView title = new TextView(context);
			title.setTextColor(context.getResources().getColor(R.color.common_color_black));
			row.addView(title);
			TextView info = new TextView(context);
			info.setTextColor(context.getResources().getColor(R.color.common_color_gray));
			row.addView(info);
			TextView price = new TextView(context);
			price.setTextColor(context.getResources().getColor(R.color.common_color_orange));
			row.addView(price);
		}
		VacationProductSummary p = products.get(position);
		((TextView) row.getChildAt(0)).setText(p.title);
		// A missing summary or supplier leaves the middle line empty.
		String supplier = p.summary != null && p.summary.supplier != null ? p.summary.supplier.name : null;
		((TextView) row.getChildAt(1)).setText(supplier == null ? "" : supplier);
		((TextView) row.getChildAt(2)).setText("￥" + p.price + "起");
		return row;
	}
}
