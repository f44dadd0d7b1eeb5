/*
 * Applies a picked category to the product list query and returns it to the list page as the
 * activity result.
 */
package com.solronex.vacation;

import android.view.View;

import com.solronex.vacation.result.VacationProductListResult;

/** 选了一个分类：写入参数类型，从第一页起返回列表页重新查询 */
class CategoryClickListener implements View.OnClickListener {
	private final VacationProductListCategoryActivity activity;
	private final VacationProductListResult.Category category;

	CategoryClickListener(VacationProductListCategoryActivity activity, VacationProductListResult.Category category) {
		this.activity = activity;
		this.category = category;
	}

	@Override
	public void onClick(View v) {
		activity.param.type = category.value;
		// The page is reset to 1 because results for the new category start over, and an old page
		// number would begin partway into them.
		activity.param.pageNo = "1";
		android.os.Bundle bundle = new android.os.Bundle();
		bundle.putSerializable("VacationProductListParam", activity.param);
		// Returns RESULT_OK with the changed param under the key VacationProductListParam, so the
		// caller receives the updated query.
		activity.qBackForResult(android.app.Activity.RESULT_OK, bundle);
	}
}
