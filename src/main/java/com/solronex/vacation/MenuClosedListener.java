/*
 * Runs a new product search when the filter menu closes, but only when refreshing is set.
 */
package com.solronex.vacation;

import com.solronex.net.Request;
import com.solronex.vacation.net.VacationServiceMap;
import com.solronex.view.slidemenu.SlidingMenu;

/** 筛选菜单关闭：按“确定”关闭的（refreshing），带上天数和价格从第一页重新查询 */
class MenuClosedListener implements SlidingMenu.OnClosedListener {
	private final VacationProductListActivity activity;

	MenuClosedListener(VacationProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClosed() {
		if (!activity.refreshing) {
			return;
		}
		// The day and price filters are written into currentParam here on close, while month,
		// hotel level and play are written on each tap.
		activity.applyDayFilter();
		activity.applyPriceFilter();
		activity.currentParam.action = "routeResult";
		// The page is set to 1 because new filters restart the result list.
		activity.currentParam.pageNo = "1";
		// The request is tagged 2 and its reply goes to the page's handler.
		Request.startRequest(activity.currentParam, Integer.valueOf(2), VacationServiceMap.VACATION_PRODUCT_LIST,
				activity.mHandler, Request.RequestFeature.ADD_CANCELSAMET, Request.RequestFeature.CANCELABLE);
	}
}
