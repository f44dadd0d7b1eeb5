package com.solronex.hotel;

import android.os.Bundle;

import com.solronex.ItemHandler;
import com.solronex.net.IServiceMap;
import com.solronex.net.NetworkParam;
import com.solronex.utils.BaseFragment;

/**
 * 酒店订单 of my orders: the account's orders when logged in, else the local ones (type 0 lets the
 * list decide).
 */
public class HotelOrderHandler implements ItemHandler {
	private final BaseFragment fragment;

	public HotelOrderHandler(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void openOrders(int requestCode) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", 0);
		fragment.qStartActivityForResult(HotelOrderListActivity.class, bundle, requestCode);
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
