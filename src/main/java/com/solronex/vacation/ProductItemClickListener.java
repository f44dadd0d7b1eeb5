/*
 * Opens the product detail page for a tapped product row, passing only the product id.
 */
package com.solronex.vacation;

import android.view.View;
import android.widget.AdapterView;

import com.solronex.vacation.param.VacationProductDetailParam;
import com.solronex.vacation.result.VacationProductListResult.VacationProductSummary;

/** 点了产品：打开产品详情 */
class ProductItemClickListener implements AdapterView.OnItemClickListener {
	private final VacationProductListActivity activity;

	ProductItemClickListener(VacationProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read through the parent so positions account for any header or footer views.
		// Anything that is not a product summary, including null, is ignored.
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof VacationProductSummary)) {
			return;
		}
		VacationProductDetailParam param = new VacationProductDetailParam();
		param.pId = ((VacationProductSummary) item).id;
		VacationProductDetailActivity.start(activity, param);
	}
}
