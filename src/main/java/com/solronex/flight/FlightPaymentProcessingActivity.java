/*
 * Shows a payment-in-progress screen for a flight order and routes the user onward from it.
 * onCreate reads a submit result or an order detail result, a prepay result and the price from
 * myBundle, and closes the screen unless the price, the prepay data and at least one usable order
 * result are present. The order-detail link is tagged 1 or 2 in onCreate, and onClick branches on
 * that tag. Tag 2 calls requestOrderDetail, whose reply arrives in onMsgSearchComplete and returns
 * to MainActivity with the detail; tag 1 returns to a flight list. Pressing back only shows a
 * notice.
 */
package com.solronex.flight;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.flight.FlightOrderDetailParam;
import com.solronex.model.response.flight.FlightInterOrderSubmitResult;
import com.solronex.model.response.flight.FlightOrderDetailResult;
import com.solronex.model.response.pay.TTSPrePayResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.MainConstants;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.pay.TTSPayInfoView;

public class FlightPaymentProcessingActivity extends BaseFlipActivity
{
	@ViewInject(R.id.pay_info_view)
	private TTSPayInfoView payInfoView;

	@ViewInject(R.id.tv_order_detail)
	private TextView orderDetailText;

	@ViewInject(R.id.tv_back_to_home)
	private TextView backToHomeText;

	@ViewInject(R.id.tv_payment_tips1)
	private TextView payingTipText1;

	@ViewInject(R.id.tv_payment_tips2)
	private TextView payingTipText2;

	/**
	 * Either this or orderDetailResult supplies the order fields; this one is preferred when both
	 * carry data.
	 */
	private FlightInterOrderSubmitResult orderSubmitResult;

	private FlightOrderDetailResult orderDetailResult;

	private TTSPrePayResult prePayResult;

	private String orderPrice;

	/**
	 * Fills the query from the submit result if it has data, otherwise from the detail result,
	 * then picks the service by login state. Logged-in users send refer 2 with name, uuid and user
	 * id to the online service; others send refer 1 to the local one.
	 */
	private void requestOrderDetail()
	{
		FlightOrderDetailParam orderDetailParam = new FlightOrderDetailParam();
		if (orderSubmitResult != null && orderSubmitResult.data != null)
		{
			orderDetailParam.orderNo = orderSubmitResult.data.orderNo;
			orderDetailParam.otaType = orderSubmitResult.data.otaType;
			orderDetailParam.domain = orderSubmitResult.data.domain;
			orderDetailParam.mobile = orderSubmitResult.data.contactMob;
		}
		else if (orderDetailResult != null)
		{
			orderDetailParam.orderNo = orderDetailResult.data.orderNo;
			orderDetailParam.otaType = orderDetailResult.data.otaType;
			orderDetailParam.domain = orderDetailResult.data.domain;
			orderDetailParam.mobile = orderDetailResult.data.contactPhone;
		}
		// Screen width and height in pixels joined by a comma, e.g. 1080,1920.
		orderDetailParam.imgSize = getResources().getDisplayMetrics().widthPixels + "," + getResources().getDisplayMetrics().heightPixels;;

		UserSession.getInstance();
		if (UserSession.isLoggedIn())
		{ // 已登录
			orderDetailParam.refer = 2;
			UserSession.getInstance();
			orderDetailParam.userName = UserSession.getUserName();
			UserSession.getInstance();
			orderDetailParam.uuid = UserSession.getUuid();
			UserSession.getInstance();
			orderDetailParam.userId = UserSession.getUserId();
			// Only the online request is also flagged cancelable.
			Request.startRequest(orderDetailParam, ServiceMap.FLIGHT_OM_ORDER_DETAIL_ONLINE, mHandler,
					Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
		}
		else
		{ // 未登录用户
			orderDetailParam.refer = 1;
			Request.startRequest(orderDetailParam, ServiceMap.FLIGHT_OM_ORDER_DETAIL_LOCAL, mHandler,
					Request.RequestFeature.BLOCK);
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back never leaves this screen; the single button has no listener and only dismisses the
		// dialog.
		new AlertDialogBuilder(getContext()).setTitle(R.string.notice).setMessage(R.string.pay_processing_exit_tip)
				.setNegativeButton("\u77e5\u9053\u4e86", null).create().show();
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);

		if (v == null)
		{ return; }
		if (v.getId() == R.id.tv_order_detail)
		{
			// Set in onCreate: 1 when the submit result's vendor type is 1, otherwise 2.
			int flag = (int) v.getTag();
			if (flag == 2)
			{
				requestOrderDetail();
			}
			else if (flag == 1)
			{
				// Tag 1 is only set from the submit result, so its data is present here. A
				// roundway search key chooses the roundway list; otherwise the mixway list is
				// used.
				if (orderSubmitResult.data.getRoundwaySearchKey() != null)
				{
					qBackToActivity(FlightRoundwayListActivity.class, null);
				}
				else
				{
					qBackToActivity(FlightMixwayListActivity.class, null);
				}
			}
		}
		else if (v.getId() == R.id.tv_back_to_home)
		{
			Bundle bundle = new Bundle();
			bundle.putSerializable("intent_to", MainConstants.INTENT_TO.HOME);
			qBackToActivity(MainActivity.class, bundle);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.flight_payment_processing);
		setTitleBar("\u652f\u4ed8\u5904\u7406", false);

		orderSubmitResult = (FlightInterOrderSubmitResult) myBundle.getSerializable("FlightInterOrderSubmitResult");
		orderDetailResult = (FlightOrderDetailResult) myBundle.getSerializable("FlightOrderDetailResult");
		prePayResult = (TTSPrePayResult) myBundle.getSerializable("TTSPrePayResult");
		orderPrice = myBundle.getString("order_price");

		// && binds tighter than ||, so the screen closes when the price is empty, the prepay data
		// is missing, or neither order result has data.
		if (TextUtils.isEmpty(orderPrice) || prePayResult == null || prePayResult.data == null
				|| (orderSubmitResult == null || orderSubmitResult.data == null)
				&& (orderDetailResult == null
						|| orderDetailResult.data == null))
		{
			finish();
			return;
		}
		else
		{
			payInfoView.orderStatusView.setText("\u652f\u4ed8\u5904\u7406\u4e2d");

			// Only the submit result can carry vendor type 1, which turns the link into a return
			// to the flight lists.
			if (orderSubmitResult != null && orderSubmitResult.data != null)
			{
				payInfoView.orderNoView.setText(orderSubmitResult.data.orderNo);
				payInfoView.providerView.setText("\u5546\u6237\u540d\u79f0:" + orderSubmitResult.data.vendorName);
				payInfoView.orderPriceView.setText("\u00a5" + PhoneValidator.formatPrice(orderPrice));

				if (orderSubmitResult.data.vendorType == 1)
				{
					orderDetailText.setText("\u67e5\u770b\u5176\u4ed6\u822a\u73ed");
					orderDetailText.setTag(1);
				}
				else
				{
					orderDetailText.setText(R.string.tts_access_orderdetail);
					orderDetailText.setTag(2);
				}

			}
			else if (orderDetailResult != null && orderDetailResult.data != null)
			{
				payInfoView.orderNoView.setText(orderDetailResult.data.orderNo);
				payInfoView.providerView.setText("\u5546\u6237\u540d\u79f0:" + orderDetailResult.data.vendorName);
				payInfoView.orderPriceView.setText("\u00a5" + PhoneValidator.formatPrice(orderPrice));

				orderDetailText.setText(R.string.tts_access_orderdetail);
				orderDetailText.setTag(2);
			}

			// The tips are shown only when non-empty; otherwise the layout's own visibility stays.
			if (!TextUtils.isEmpty(prePayResult.data.payingTip1))
			{
				payingTipText1.setText(prePayResult.data.payingTip1);
				payingTipText1.setVisibility(View.VISIBLE);
			}

			if (!TextUtils.isEmpty(prePayResult.data.payingTip2))
			{
				payingTipText2.setText(prePayResult.data.payingTip2);
				payingTipText2.setVisibility(View.VISIBLE);
			}

			orderDetailText.setOnClickListener(new ActivityClickListener(this));
			backToHomeText.setOnClickListener(new ActivityClickListener(this));
		}
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param)
	{
		super.onMsgSearchComplete(param);

		switch ((ServiceMap) param.key)
		{
		case FLIGHT_OM_ORDER_DETAIL_ONLINE:
			FlightOrderDetailResult result1 = (FlightOrderDetailResult) param.result;
			// 登录了获取到订单详情
			if (result1.bstatus.code == 0)
			{
				Bundle bundle = new Bundle();
				bundle.putSerializable("FlightOrderDetailResult", result1);
				bundle.putSerializable("intent_to", MainConstants.INTENT_TO.FLIGHT_ORDER_DETAIL);
				qBackToActivity(MainActivity.class, bundle);
			}
			else
			{
				// Codes 600 to 603 log the user out and retry through requestOrderDetail, which
				// checks the login state again before choosing a service.
				if (result1.bstatus.code == 600
						|| result1.bstatus.code == 601
						|| result1.bstatus.code == 602
						|| result1.bstatus.code == 603)
				{
					UserSession.getInstance();
					UserSession.logout();
					requestOrderDetail();
				}
				else
				{
					qShowAlertMessage(R.string.notice, result1.bstatus.des);
				}
			}
			break;

		// The local reply has no logout retry, so any nonzero code just shows its description.
		case FLIGHT_OM_ORDER_DETAIL_LOCAL:
			FlightOrderDetailResult result2 = (FlightOrderDetailResult) param.result;
			// 未登录获取到订单详情
			if (result2.bstatus.code == 0)
			{
				Bundle bundle = new Bundle();
				bundle.putSerializable("FlightOrderDetailResult", result2);
				bundle.putSerializable("intent_to", MainConstants.INTENT_TO.FLIGHT_ORDER_DETAIL);
				qBackToActivity(MainActivity.class, bundle);
			}
			else
			{
				qShowAlertMessage(R.string.notice, result2.bstatus.des);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Writes into myBundle under the same keys onCreate reads, so a recreated screen passes
		// its checks again.
		myBundle.putSerializable("FlightInterOrderSubmitResult", orderSubmitResult);
		myBundle.putSerializable("FlightOrderDetailResult", orderDetailResult);
		myBundle.putSerializable("TTSPrePayResult", prePayResult);
		myBundle.putString("order_price", orderPrice);

		super.onSaveInstanceState(outState);
	}
}
