/*
 * Confirm handler that joins the selected keys, for example ["sh","bj"] into "sh,bj", and writes
 * them into depCityFilter; with nothing selected the filter becomes an empty string. The param and
 * a label go back to the list page as an OK result.
 */
package com.solronex.gb;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

/**
 * 出发地筛选“确定”：把已选城市的 key 用逗号连起来写进参数，返回列表页。
 */
public class DepCityConfirmListener implements View.OnClickListener {
	private final GroupbuyListFilterActivity activity;

	public DepCityConfirmListener(GroupbuyListFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchParam.depCityFilter = TextUtils.join(",", activity.depCityKeys);
		Bundle result = new Bundle();
		// The list page reads this Bundle key when the result arrives.
		result.putSerializable("GroupbuyProductAndSearchListParam", activity.searchParam);
		result.putString(GroupbuyListFilterActivity.filterNameKey, "筛选出发地");
		activity.qBackForResult(Activity.RESULT_OK, result);
	}
}
