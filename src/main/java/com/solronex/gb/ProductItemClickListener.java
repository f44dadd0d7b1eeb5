/*
 * Passes taps to ProductClickListener.open with the search screen's city and adapter, so both list
 * screens share one detail-launch path.
 */
package com.solronex.gb;

import android.view.View;
import android.widget.AdapterView;

/**
 * 搜索结果列表的商品行点击，打开详情。
 */
public class ProductItemClickListener implements AdapterView.OnItemClickListener {
	private final GroupbuyProductListActivity activity;

	public ProductItemClickListener(GroupbuyProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProductClickListener.open(activity, parent, position,
				activity.currentParam == null ? null : activity.currentParam.city, activity.productAdapter);
	}
}
