/*
 * Renders GroupbuyProduct rows for the list screens from a list owned by the caller, which the
 * screens can empty through clearProducts or clearData. getView recycles rows, starts image loads
 * through the shared ImageFetcher, and sets the title color from isRead. The click handler sets
 * isRead and then calls notifyDataSetChanged, so a tapped row turns gray.
 */
package com.solronex.gb;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.gb.GroupbuyProduct;
import com.solronex.utils.image.ImageFetcher;

import java.util.List;

/**
 * 团购商品列表行：图片、标题、商圈/距离、价格和已售数。
 */
public class ProductAdapter extends BaseAdapter {
	private final Context context;
	private final ImageFetcher imageFetcher;
	private final List<GroupbuyProduct> products;

	public ProductAdapter(Context context, ImageFetcher imageFetcher, List<GroupbuyProduct> products) {
		this.context = context;
		this.imageFetcher = imageFetcher;
		this.products = products;
	}

	public void clearProducts() {
		// Clears the stored list in place, so whoever passed that list in sees it empty too.
		products.clear();
		notifyDataSetChanged();
	}

	public void clearData() {
		clearProducts();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, but clearProducts still requires a non-null list.
		return products == null ? 0 : products.size();
	}

	@Override
	public GroupbuyProduct getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.groupbuy_product_item, parent, false);
		}
		GroupbuyProduct p = getItem(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.ivProductImage);
		// An image load starts only when a fetcher exists and titleImg is non-empty.
		if (imageFetcher != null && !TextUtils.isEmpty(p.titleImg)) {
			imageFetcher.loadImage(p.titleImg, image);
		}
		((TextView) convertView.findViewById(R.id.tvProductTitle)).setText(p.title);
		// Distance takes priority over trading area: distance "1.2km" shows that, an empty
		// distance shows trading_area, and if both are missing the field is blank.
		String where = TextUtils.isEmpty(p.distance) ? p.trading_area : p.distance;
		((TextView) convertView.findViewById(R.id.tvProductArea)).setText(where == null ? "" : where);
		((TextView) convertView.findViewById(R.id.tvProductPrice)).setText("¥" + p.realPrice);
		TextView market = (TextView) convertView.findViewById(R.id.tvProductMarketPrice);
		// The market price field stays blank when marketPrice is empty, so no bare "¥" appears.
		market.setText(TextUtils.isEmpty(p.marketPrice) ? "" : "¥" + p.marketPrice);
		((TextView) convertView.findViewById(R.id.tvProductSold)).setText("已售" + p.sell_count);
		((TextView) convertView.findViewById(R.id.tvProductTitle)).setTextColor(p.isRead ? 0xff888888 : 0xff333333);
		return convertView;
	}
}
