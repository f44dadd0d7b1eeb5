/*
 * Click handler for one sort option: it applies the sort to the activity's list parameter via
 * setSortValue, resets pageNo to "1" and returns the parameter under the key
 * VacationProductListParam with RESULT_OK.
 */
package com.solronex.vacation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.solronex.vacation.param.VacationProductListParam;
import com.solronex.vacation.result.VacationProductListResult;

/** 选了一种排序：写入参数，从第一页起返回列表页重新查询 */
class VacationSortItemClickListener implements View.OnClickListener {
	private final VacationProductListFilterActivity activity;
	private final VacationProductListResult.Sort sort;

	VacationSortItemClickListener(VacationProductListFilterActivity activity, VacationProductListResult.Sort sort) {
		this.activity = activity;
		this.sort = sort;
	}

	@Override
	public void onClick(View v) {
		VacationProductListParam param = VacationProductListParam.setSortValue(activity.listParam, sort);
		// Without this reset, a re-sorted query would continue from the earlier page number.
		param.pageNo = "1";
		Bundle bundle = new Bundle();
		bundle.putSerializable("VacationProductListParam", param);
		activity.qBackForResult(Activity.RESULT_OK, bundle);
	}
}
