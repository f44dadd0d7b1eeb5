/*
 * Shows the hotel orders found for a phone number and opens the detail of a tapped order. The list
 * arrives as a serialized HotelOrderListResult plus a mobile string, packed by launch and read
 * back from myBundle in onCreate. A tap builds a HotelOrderDetailParam and starts an asynchronous
 * HOTEL_ORDER_DETAIL request. The reply comes back through onMsgSearchComplete, which opens the
 * detail screen, a login dialog or an alert. An OK result for request code 2 closes the list.
 */
package com.solronex.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.param.hotel.HotelOrderDetailParam;
import com.solronex.model.response.hotel.HotelOrderDetailResult;
import com.solronex.model.response.hotel.HotelOrderListItem;
import com.solronex.model.response.hotel.HotelOrderListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BStatusHandler;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.QArrays;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;

/**
 * 酒店手机号查单列表页面
 */
public class HotelPhoneOrderListActivity extends BaseFlipActivity implements AdapterView.OnItemClickListener {

	@ViewInject(id = android.R.id.list)
	private ListView listView;
	@ViewInject(id = android.R.id.text1)
	private TextView countView;

	private HotelOrderListResult orderListResult;
	private HotelOrderListAdapter adapter;
	private String mobile;

	/**
	 * Uses the same two keys that onCreate and onSaveInstanceState use; the result must be
	 * Serializable to travel in the Bundle.
	 */
	public static void launch(ActivityLauncher launcher, HotelOrderListResult orderListResult, String mobile) {
		Bundle extras = new Bundle();
		extras.putSerializable("HotelOrderListResult", orderListResult);
		extras.putString("mobile", mobile);
		launcher.qStartActivity(HotelPhoneOrderListActivity.class, extras);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so the list stays open.
		if (Activity.RESULT_OK != resultCode)
			return;

		switch (requestCode) {
		case 2:
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);

		// Created before the adapter, which receives it in its constructor.
		mImageFetcher = ImageFetcherFactory.create(this, 100, R.drawable.placeholder);

		setTitleBar("酒店订单列表", true);
		orderListResult = (HotelOrderListResult) myBundle.getSerializable("HotelOrderListResult");
		mobile = myBundle.getString("mobile");

		// Without a result there is nothing to show, so the activity closes at once.
		if (orderListResult == null) {
			finish();
		} else {
			countView.setVisibility(View.VISIBLE);
			// The count comes from data.count rather than from the size of the orders list, so the
			// two can differ.
			countView.setText("共查询到" + orderListResult.data.count + "个订单");
			adapter = new HotelOrderListAdapter(this, mImageFetcher);
			adapter.setOrders(orderListResult.data.orders);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			listView.setSelector(android.R.color.transparent);
			listView.setBackgroundResource(android.R.color.transparent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> aView, View aView1, int position, long aLong) {
		// Rows that are not HotelOrderListItem are passed on as a click on the row view itself,
		// and no request is made.
		Object itemAtPosition = aView.getAdapter().getItem(position);
		if (!(itemAtPosition instanceof HotelOrderListItem)) {
			aView1.performClick();
			return;
		}
		if (orderListResult == null || QArrays.isEmptyCollection(orderListResult.data.orders)) {
			return;
		}
		Object obj = aView.getAdapter().getItem(position);
		if (obj != null && obj instanceof HotelOrderListItem) {
			HotelOrderListItem listItem = (HotelOrderListItem) obj;

			HotelOrderDetailParam param = new HotelOrderDetailParam();
			// queryType is fixed at 3; the wrapper id, contact phone, order number and extra are
			// copied unchanged from the tapped row.
			param.queryType = 3;
			param.wrapperId = listItem.wrapperId;
			param.contactPhone = listItem.contactPhone;
			param.orderNo = listItem.orderNo;
			param.extra = listItem.extra;

			// User fields are set only for a logged-in session; otherwise the request carries only
			// the order fields.
			if (UserSession.getInstance().isLoggedIn()) {
				param.userId = UserSession.getInstance().getUserId();
				param.userName = UserSession.getInstance().getUserName();
				param.uuid = UserSession.getInstance().getUuid();
			}
			// Runs as a blocking, cancelable request with a loading message, and the reply is
			// delivered later through mHandler to onMsgSearchComplete.
			Request.startRequest(param, ServiceMap.HOTEL_ORDER_DETAIL, mHandler, "正在加载中...",
					Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
		}
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		// Returns after the base class has already seen the callback.
		if (param == null) {
			return;
		}
		switch ((ServiceMap) param.key) {
		case HOTEL_ORDER_DETAIL:
			HotelOrderDetailResult detailResult = (HotelOrderDetailResult) param.result;
			// BStatusHandler gets the first chance at the status, and the branches below run only
			// when it returns false. For example, code 0 opens the detail activity for a result,
			// passing along the original request param, and code 600 shows a two-button dialog.
			// Any other code, such as 1, shows an alert with the status description.
			if (!BStatusHandler.handle(HotelPhoneOrderListActivity.this, detailResult.bstatus)) {
				if (detailResult.bstatus.code == 0) {
					HotelOrderDetailActivity.startForResult(this, (HotelOrderDetailParam) param.param, detailResult);
				} else if (detailResult.bstatus.code == 600) {
					QDlgFragBuilder.createDialog(getContext(), getString(R.string.notice),
							detailResult.bstatus.des, getString(R.string.uc_login), new PhoneOrderLoginListener(
									HotelPhoneOrderListActivity.this), getString(R.string.cancel),
							new PhoneOrderLoginCancelListener(HotelPhoneOrderListActivity.this)).show();
				} else {
					qShowAlertMessage(R.string.notice, detailResult.bstatus.des);
				}
				return;
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes the list and phone number back into myBundle under the keys onCreate reads.
		myBundle.putSerializable("HotelOrderListResult", orderListResult);
		myBundle.putString("mobile", mobile);
	}
}
