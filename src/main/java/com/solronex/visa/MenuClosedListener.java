/*
 * Runs when the filter menu closes.
 */
package com.solronex.visa;

import com.solronex.net.Request;
import com.solronex.vacation.net.VacationServiceMap;
import com.solronex.view.slidemenu.SlidingMenu;

/** 筛选菜单关闭：按“确定”关闭的（isSorting），带上价格区间从第一页重新查询 */
class MenuClosedListener implements SlidingMenu.OnClosedListener {
	private final VisaProductListActivity activity;

	MenuClosedListener(VisaProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClosed() {
		// When isSorting is false, closing the menu leaves the search as it was.
		if (!activity.isSorting) {
			return;
		}
		VisaProductListActivity.applyPriceRange(activity);
		activity.searchParam.action = "routeResult";
		// Setting pageNo to "1" makes the new results start from the first page.
		activity.searchParam.pageNo = "1";
		Request.startRequest(activity.searchParam, Integer.valueOf(2), VacationServiceMap.VACATION_PRODUCT_LIST,
				activity.mHandler, Request.RequestFeature.ADD_CANCELSAMET, Request.RequestFeature.CANCELABLE);
	}
}
