/*
 * Shows vacation products as rows built in code: an 80 dp thumbnail beside a column with the
 * title, the type and departure city, and the starting price. The adapter binds directly to the
 * list the page gives it. As a result, clear empties that same list, and items the page adds show
 * after notifyDataSetChanged.
 */
package com.solronex.vacation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.utils.image.ImageFetcher;
import com.solronex.vacation.result.VacationProductListResult.VacationProductSummary;

import java.util.List;

import qunar.lego.compat.BitmapHelper;

/**
 * 度假产品列表：缩略图、标题、类型与出发地、价格。用的就是结果里的列表（加载更多时页面往里追加）。
 */
class ProductListAdapter extends BaseAdapter {
	private final Context context;
	private final ImageFetcher imageFetcher;
	private final List<VacationProductSummary> products;
	/**
	 * Screen density; above 240, rows get 10 dp of padding instead of 6.
	 */
	private final int densityDpi;

	ProductListAdapter(Context context, ImageFetcher imageFetcher, List<VacationProductSummary> products,
			int densityDpi) {
		this.context = context;
		this.imageFetcher = imageFetcher;
		this.products = products;
		this.densityDpi = densityDpi;
	}

	/**
	 * Empties the shared list in place, so its owner sees it empty too, then refreshes the view.
	 */
	void clear() {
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
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Maps the two known type codes to display names. Any other code shows as given, and null
	 * shows as empty.
	 */
	private static String typeName(String type) {
		if ("group".equals(type)) {
			return "跟团游";
		} else if ("freetrip".equals(type)) {
			return "自由行";
		}
		return type == null ? "" : type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is always a row built here, because there is one view type, so only its
		// contents are set again.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			// For example, densityDpi 320 gives 10 dp and 240 gives 6 dp, converted to pixels.
			int pad = BitmapHelper.dip2px(context, densityDpi > 240 ? 10 : 6);
			row.setPadding(pad, pad, pad, pad);
			ImageView thumb = new ImageView(context);
			thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
			int size = BitmapHelper.dip2px(context, 80);
			// Child 0 is the thumbnail and child 1 the text column; getView reads both by these
			// indexes.
			row.addView(thumb, new LinearLayout.LayoutParams(size, size));
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setPadding(pad, 0, 0, 0);
			TextView title = new TextView(context);
			title.setTextColor(context.getResources().getColor(R.color.common_color_black));
			texts.addView(title);
			TextView info = new TextView(context);
			info.setTextColor(context.getResources().getColor(R.color.common_color_gray));
			texts.addView(info);
			TextView price = new TextView(context);
			price.setTextColor(context.getResources().getColor(R.color.common_color_orange));
			texts.addView(price);
			// Zero width with weight 1 lets the text column take the space left after the
			// thumbnail.
			row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		VacationProductSummary p = products.get(position);
		// Falls back to the full image when the product has no thumbnail URL.
		imageFetcher.loadImage(p.thumb != null ? p.thumb : p.img, (ImageView) row.getChildAt(0));
		// The info line reads like "[跟团游] X出发", and the departure part is dropped when dep is
		// null.
		LinearLayout texts = (LinearLayout) row.getChildAt(1);
		((TextView) texts.getChildAt(0)).setText(p.title);
		((TextView) texts.getChildAt(1)).setText("[" + typeName(p.type) + "] " + (p.dep == null ? "" : p.dep + "出发"));
		((TextView) texts.getChildAt(2)).setText("￥" + p.price + "起");
		return row;
	}
}
