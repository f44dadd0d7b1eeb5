/*
 * Fills TaxiOrderHandler's hooks for city ride orders: the locally stored UT orders, service type
 * 3, the UT linking layout, local deletion by order id, UTOrderListActivity as the list screen and
 * UT_ORDER_MERGE as the request key.
 */
package com.solronex.car;

import android.app.Activity;
import android.view.View;

import com.solronex.OrderMainFragment;
import com.solronex.model.response.car.CarOrder;
import com.solronex.model.response.car.CarOrderListResult.CarOrderListData;
import com.solronex.net.IServiceMap;
import com.solronex.net.ServiceMap;

import java.util.ArrayList;

/** 我的订单中的“车车订单”（市内用车），同接送机订单，用本机的车车订单和 UT_ORDER_MERGE */
public class UtOrderHandler extends TaxiOrderHandler {
	public UtOrderHandler(OrderMainFragment fragment) {
		super(fragment);
	}

	@Override
	ArrayList<CarOrder> localOrders() {
		// Each call reads the list held by CarOrderListData's UT store; this handler keeps no
		// copy.
		return CarOrderListData.getLocalOrdersUT().orderList;
	}

	@Override
	int serviceType() {
		return 3;
	}

	@Override
	View linkingView() {
		return fragment.utLinkingLayout;
	}

	@Override
	void deleteLocal(String orderId) {
		CarOrderListData.deleteLocalOrderByIdUT(orderId);
	}

	@Override
	Class<? extends Activity> listActivity() {
		return UTOrderListActivity.class;
	}

	@Override
	public IServiceMap getServiceKey() {
		return ServiceMap.UT_ORDER_MERGE;
	}
}
