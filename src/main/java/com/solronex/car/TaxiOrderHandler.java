/*
 * Order-list entry that either opens the list activity at once or first merges locally stored
 * orders into the logged-in account. openOrders saves the request code, and open uses it later,
 * possibly after the merge response arrives in onResponse. The package-private hooks (local
 * orders, service type, linking view, delete, list activity) are non-final, so a subclass can
 * reuse the flow with other values.
 */
package com.solronex.car;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.solronex.ItemHandler;
import com.solronex.OrderMainFragment;
import com.solronex.model.param.car.CarOrderMergeParam;
import com.solronex.model.response.car.CarOrder;
import com.solronex.model.response.car.CarOrderListResult.CarOrderListData;
import com.solronex.model.response.car.CarOrderMergeResult;
import com.solronex.net.IServiceMap;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.QArrays;
import com.solronex.utils.session.UserSession;

import java.util.ArrayList;

/**
 * 我的订单中的“接送机订单”：登录用户看全部订单（3），否则看本地订单（0）。
 * 登录用户本机还存有订单时，先把它们关联到账户（CAR_ORDER_MERGE），关联期间显示“关联中”。
 */
public class TaxiOrderHandler implements ItemHandler {
	final OrderMainFragment fragment;
	/**
	 * Saved by openOrders and read by open, which may run later from onResponse.
	 */
	private int requestCode;

	public TaxiOrderHandler(OrderMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void openOrders(int requestCode) {
		this.requestCode = requestCode;
		ArrayList<CarOrder> local = localOrders();
		// The merge runs only for a logged-in user with at least one local order; in every other
		// case the list opens at once.
		if (UserSession.getInstance().isLogin() && !QArrays.isEmptyCollection(local)) {
			CarOrderMergeParam param = new CarOrderMergeParam();
			param.serviceType = serviceType();
			param.uuid = UserSession.getInstance().getUuid();
			param.ordersignList = new ArrayList<CarOrderMergeParam.OrderMerggeItem>();
			for (CarOrder order : local) {
				CarOrderMergeParam.OrderMerggeItem item = new CarOrderMergeParam.OrderMerggeItem();
				item.orderId = order.orderId;
				item.orderSign = order.orderSign;
				param.ordersignList.add(item);
			}
			// The linking view stays visible until onResponse hides it.
			linkingView().setVisibility(View.VISIBLE);
			Request.startRequest(param, getServiceKey(), fragment.mHandler, Request.RequestFeature.ADD_CANCELSAMET);
		} else {
			open();
		}
	}

	ArrayList<CarOrder> localOrders() {
		return CarOrderListData.getLocalOrders().orderList;
	}

	int serviceType() {
		// Service type sent in the merge request; a subclass can return another.
		return 1;
	}

	View linkingView() {
		return fragment.taxiLinkingLayout;
	}

	void deleteLocal(String orderId) {
		CarOrderListData.deleteLocalOrderById(orderId);
	}

	Class<? extends Activity> listActivity() {
		return CarOrderListActivity.class;
	}

	private void open() {
		Bundle bundle = new Bundle();
		// Login is checked again at open time, which may come after the merge response.
		bundle.putInt("type", UserSession.getInstance().isLogin() ? 3 : 0);
		fragment.qStartActivityForResult(listActivity(), bundle, requestCode);
	}

	@Override
	public void refreshOrders() {
	}

	@Override
	public IServiceMap getServiceKey() {
		return ServiceMap.CAR_ORDER_MERGE;
	}

	@Override
	public void onResponse(NetworkParam param) {
		// The linking view is hidden and the list is opened afterward whether or not the merge
		// succeeded.
		linkingView().setVisibility(View.GONE);
		CarOrderMergeResult result = (CarOrderMergeResult) param.result;
		// Only ids the server lists as merged are removed locally. For example, with local orders
		// A, B and C and successIdList [A, C], order B stays local.
		if (result.bstatus.code == 0 && result.data != null && result.data.successIdList != null) {
			for (String id : result.data.successIdList) {
				deleteLocal(id);
			}
		}
		open();
	}
}
