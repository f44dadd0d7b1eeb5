/*
 * Order-list entry for groupbuy. Only openOrders acts: refreshOrders and onResponse do nothing,
 * and getServiceKey returns null.
 */
package com.solronex.gb;

import com.solronex.ItemHandler;
import com.solronex.net.IServiceMap;
import com.solronex.net.NetworkParam;
import com.solronex.utils.BaseFragment;

/**
 * 我的订单中的“团购订单”：打开团购订单列表（登录用户的订单；未登录时列表页提示登录）。
 */
public class GroupbuyOrderHandler implements ItemHandler {
	private final BaseFragment fragment;

	public GroupbuyOrderHandler(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void openOrders(int requestCode) {
		// Starts the list page with no extras; its result comes back to the fragment under
		// requestCode.
		fragment.qStartActivityForResult(GroupbuyOrderListActivity.class, null, requestCode);
	}

	@Override
	public void refreshOrders() {
	}

	@Override
	public IServiceMap getServiceKey() {
		return null;
	}

	@Override
	public void onResponse(NetworkParam param) {
	}
}
