/*
 * Handles a tap in the visa product list. It builds a detail parameter from the tapped product's
 * id and the activity's current subject, then opens VisaProductDetailActivity with it in a Bundle.
 */
package com.solronex.visa;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solronex.vacation.param.VacationProductDetailParam;
import com.solronex.vacation.result.VacationProductListResult.VacationProductSummary;

/** 点签证产品：打开签证详情，签证类型取当前类别 */
class ProductItemClickListener implements AdapterView.OnItemClickListener {
	private final VisaProductListActivity activity;

	ProductItemClickListener(VisaProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Rows that do not hold a VacationProductSummary, including null items, are ignored.
		if (!(item instanceof VacationProductSummary)) {
			return;
		}
		VacationProductSummary summary = (VacationProductSummary) item;
		VacationProductDetailParam param = new VacationProductDetailParam();
		param.pId = summary.id;
		// The subject is read when the item is tapped, so the detail screen gets the category
		// selected at that moment.
		param.visaType = activity.searchParam.subject;
		Bundle bundle = new Bundle();
		bundle.putSerializable("VacationProductDetailParam", param);
		activity.qStartActivity(VisaProductDetailActivity.class, bundle);
	}
}
