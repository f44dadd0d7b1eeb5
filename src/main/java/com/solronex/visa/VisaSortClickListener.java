/*
 * Click handler for one sort option. It applies the option to the filter screen's current list
 * parameters, resets paging and returns the parameters as the result.
 */
package com.solronex.visa;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.solronex.vacation.result.VacationProductListResult;
import com.solronex.visa.param.VisaProductListParam;

/** 选了一种排序：写入参数，从第一页起返回列表页重新查询 */
class VisaSortClickListener implements View.OnClickListener {
	private final VisaProductListFilterActivity activity;
	private final VacationProductListResult.Sort sort;

	VisaSortClickListener(VisaProductListFilterActivity activity, VacationProductListResult.Sort sort) {
		this.activity = activity;
		this.sort = sort;
	}

	@Override
	public void onClick(View v) {
		VisaProductListParam param = VisaProductListParam.setSortValue(activity.productParam, sort);
		// Results in the new order start again from the first page.
		param.pageNo = "1";
		Bundle args = new Bundle();
		// The caller reads the result under this key.
		args.putSerializable("VisaProductListParam", param);
		activity.qBackForResult(Activity.RESULT_OK, args);
	}
}
