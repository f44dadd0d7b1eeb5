/*
 * Completes the around-city filter by writing the chosen keys into the search parameters and
 * returning them with RESULT_OK to the calling page.
 */
package com.solronex.gb;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

/**
 * 周边城市筛选“确定”：把已选城市的 key 用逗号连起来写进参数，返回列表页。
 */
public class AroundCityConfirmListener implements View.OnClickListener {
	private final GroupbuyListFilterActivity activity;

	public AroundCityConfirmListener(GroupbuyListFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Keys are joined in selection order, e.g. ["a","b"] gives "a,b"; no selection gives an
		// empty string.
		activity.searchParam.aroundCityFilter = TextUtils.join(",", activity.aroundCityKeys);
		Bundle result = new Bundle();
		result.putSerializable("GroupbuyProductAndSearchListParam", activity.searchParam);
		result.putString(GroupbuyListFilterActivity.filterNameKey, "筛选周边城市");
		activity.qBackForResult(Activity.RESULT_OK, result);
	}
}
