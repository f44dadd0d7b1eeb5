/*
 * Holds exactly one of two screens, depending on which constructor ran, and on each click hands
 * off to a new instance of the matching product click listener.
 */
package com.solronex.gb;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表首屏结果到来之前设置的行点击：行是商品时同样打开详情。
 */
public class ListItemClickListener implements AdapterView.OnItemClickListener {
	private GroupbuyListActivity listActivity;
	private GroupbuyProductListActivity productListActivity;

	public ListItemClickListener(GroupbuyListActivity activity) {
		this.listActivity = activity;
	}

	public ListItemClickListener(GroupbuyProductListActivity activity) {
		this.productListActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null listActivity means the product-list constructor was used, so productListActivity
		// is set.
		if (listActivity != null) {
			new ProductClickListener(listActivity).onItemClick(parent, view, position, id);
		} else {
			new ProductItemClickListener(productListActivity).onItemClick(parent, view, position, id);
		}
	}
}
