/*
 * Shows one chauffeured car order and runs the actions that follow on it: cancelling, paying,
 * evaluating, and phoning the driver, vendor or customer service. onCreate reads the order result,
 * request param and the two signs from the launch bundle. If the result is there it renders at
 * once through showOrderDetail; otherwise requestOrderDetail fetches it and onMsgSearchComplete
 * renders it when the CAR_ORDER_DETAIL reply arrives. Every server reply is handled in
 * onMsgSearchComplete, keyed by ServiceMap: a pay reply opens the payment screen with request code
 * 100, and a cancel reply can lead to a second confirmation. Click handlers read the shared
 * orderDetailResult, orderSign and phoneSign, and showOrderDetail is what attaches them.
 */
package com.solronex.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.car.CarChaufOrderComfirmPayParam;
import com.solronex.model.param.car.CarChaufOrderPayParam;
import com.solronex.model.param.car.CarOrderDetailParam;
import com.solronex.model.param.pay.TTSPayCommonInfo;
import com.solronex.model.response.OrderAction;
import com.solronex.model.response.car.CarChaufOrderCancelResult;
import com.solronex.model.response.car.CarChaufOrderPayResult;
import com.solronex.model.response.car.CarOrderDetailResult;
import com.solronex.model.response.pay.CarOrderPayInfo;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.pay.TTSPaymentActivity;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.MainConstants.INTENT_TO;
import com.solronex.utils.QArrays;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.CarGuaranteeDialog;
import com.solronex.view.ItemLayout;

import java.util.Calendar;

import qunar.lego.utils.DateTimeUtils;

public class ChaufOrderDetailActivity extends BaseFlipActivity {

	@ViewInject(id = R.id.tv_date)
	private TextView dateText;

	@ViewInject(id = R.id.tv_time)
	private TextView timeText;

	@ViewInject(id = R.id.tv_to_address)
	private TextView toAddressText;

	@ViewInject(id = R.id.tv_flight_num)
	private TextView flightNumText;

	@ViewInject(id = R.id.tvlaunchTime)
	private TextView launchTimeText;

	@ViewInject(id = R.id.tip_line)
	private View tipLine;

	@ViewInject(id = R.id.tvTips)
	private TextView tipsText;

	@ViewInject(id = R.id.tv_orderFee)
	private TextView orderFeeText;

	@ViewInject(id = R.id.tv_orderFeeName)
	private TextView orderFeeNameText;

	@ViewInject(id = R.id.guaranteeRule)
	private ImageView guaranteeRuleIcon;

	@ViewInject(id = R.id.tv_payMode)
	private TextView payModeText;

	@ViewInject(id = R.id.tv_preAuthAmountTitle)
	private TextView preAuthTitleText;

	@ViewInject(id = R.id.tv_preAuthAmount)
	private TextView preAuthAmountText;

	@ViewInject(id = R.id.ll_refundAmount)
	private View refundAmountLayout;

	@ViewInject(id = R.id.tv_refundAmount)
	private TextView refundAmountText;

	@ViewInject(id = R.id.tv_ykj)
	private TextView ykjText;

	@ViewInject(id = R.id.startFee)
	private TextView startFeeText;

	@ViewInject(id = R.id.extraTimeFee)
	private TextView extraTimeFeeText;

	@ViewInject(id = R.id.extraDistanceFee)
	private TextView extraDistanceFeeText;

	@ViewInject(id = R.id.idleDriveFee)
	private TextView idleDriveFeeText;

	@ViewInject(id = R.id.nightFee)
	private TextView nightFeeText;

	@ViewInject(id = R.id.parkFee)
	private TextView parkFeeText;

	@ViewInject(id = R.id.highwayFee)
	private TextView highwayFeeText;

	@ViewInject(id = R.id.rl_otherFee)
	private View otherFeeLayout;

	@ViewInject(id = R.id.otherFee)
	private TextView otherFeeText;

	@ViewInject(id = R.id.totalFee)
	private TextView totalFeeText;

	@ViewInject(id = R.id.frag_car_event_area)
	private View eventAreaView;
	/**
	 * Created in showOrderDetail only when no fragment tagged "car_event_area" is already
	 * attached, so a second render or a restored activity does not add a duplicate.
	 */
	private CarEventFragment eventFragment;

	@ViewInject(id = R.id.ivGuarantee)
	private ImageView guaranteeIconView;

	@ViewInject(id = R.id.wechat)
	private EditText wechatInput;

	@ViewInject(id = R.id.iv_start)
	private ImageView startIcon;

	@ViewInject(id = R.id.iv_arrive)
	private ImageView arriveIcon;

	// Service Ability
	private View tipView;
	/**
	 * Parts of the chauf_car_service_tip layout; showOrderDetail inflates them again on each
	 * render.
	 */
	private View tipImageView;
	private TextView tipTextView;
	/**
	 * Set to 4 or 7 from seatNum, but only when driver info is present; otherwise it stays 0,
	 * which onClick treats like 4 and so shows the 4-passenger tip.
	 */
	private int seatLimit;

	/**
	 * Used only when no result came in the launch bundle; it is the request body for
	 * requestOrderDetail.
	 */
	private CarOrderDetailParam orderDetailParam;
	/**
	 * Package-private so the listener classes and the static requestConfirmPay can read it; it is
	 * null until the bundle or the detail reply fills it.
	 */
	CarOrderDetailResult orderDetailResult;
	/**
	 * Both signs come from the launch bundle and go with every pay and confirm-pay request and to
	 * the evaluation screen.
	 */
	String orderSign;
	String phoneSign;



	/**
	 * Multiplies by the screen density and adds 0.5 before the int cast, which rounds to the
	 * nearest pixel; for example 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
	 */
	private int dpToPx(float dp) {
		return (int) (dp
				* getContext().getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * evalType 1 is used for the feedback item and 2 for the rate-service action; the order data
	 * and both signs go to CarEvalActivity along with it.
	 */
	private void startEval(int evalType, String title) {
		CarEvalActivity.launch(this, evalType, title, orderSign, phoneSign,
				orderDetailResult);
	}

	/**
	 * Builds a bubble TextView with the given background and places it with margins taken from the
	 * anchor's on-screen position, so the margins are absolute screen coordinates. For example, an
	 * anchor at x=200, y=500 with height 60 at density 2 gives marginLeft 200-32=168 and marginTop
	 * 500+60+10=570, which puts the bubble just below the anchor and 16dp to its left.
	 */
	private void showTip(View anchor, int resId, String text) {
		TextView tip = new TextView(this);
		tip.setBackgroundResource(resId);
		tip.setTextColor(this.getResources().getColor(
				R.color.common_color_white));
		tip.setTextSize(14);
		tip.setPadding(dpToPx(3), dpToPx(6), dpToPx(3), dpToPx(3));
		tip.setText(text);

		LinearLayout ll = new LinearLayout(this);
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		int[] loc = new int[2];
		anchor.getLocationOnScreen(loc);
		int marginLeft = loc[0] - dpToPx(16);
		int marginTop = loc[1] + anchor.getHeight() + dpToPx(5);
		lps.setMargins(marginLeft, marginTop, 0, 0);
		ll.addView(tip, lps);

		showTipView(ll);
	}

	/**
	 * Filled from orderFine when the cancel reply has code 1, and inserted into the success
	 * message once the confirm-cancel reply succeeds.
	 */
	private String cancelFine;

	@ViewInject(id = R.id.ll_feeDetail)
	View feeDetailLayout;
	@ViewInject(id = R.id.ll_up)
	View upLayout;
	@ViewInject(id = R.id.ll_down)
	View downLayout;

	@ViewInject(id = R.id.extraTimeLength)
	private TextView extraTimeLengthText;
	@ViewInject(id = R.id.extraDistance)
	private TextView extraDistanceText;

	@ViewInject(id = R.id.tv_priceHint)
	private TextView priceHintText;

	@ViewInject(id = R.id.tv_passenger_phone)
	private TextView passengerPhoneText;

	@ViewInject(id = R.id.no_receiptInfo)
	private TextView noReceiptText;
	@ViewInject(id = R.id.ll_receiptDetail)
	private View receiptDetailLayout;
	@ViewInject(id = R.id.userName)
	private TextView userNameText;
	@ViewInject(id = R.id.userPhone)
	private TextView userPhoneText;
	@ViewInject(id = R.id.receiptContent)
	private TextView receiptContentText;
	@ViewInject(id = R.id.receiptType)
	private TextView receiptTypeText;
	@ViewInject(id = R.id.address)
	private TextView addressText;

	@ViewInject(id = R.id.ll_cancelRule)
	private View cancelRuleLayout;
	@ViewInject(id = R.id.cancelRule)
	private TextView cancelRuleText;

	@ViewInject(id = R.id.service_phone)
	private View servicePhoneView;
	@ViewInject(id = R.id.eval_item)
	private ItemLayout evalItem;

	@ViewInject(id = R.id.order_cancel_item)
	private Button cancelButton;

	@ViewInject(id = R.id.ll_actions)
	private LinearLayout actionsLayout;
	@ViewInject(id = R.id.action_btn1)
	private Button actionButton1;
	@ViewInject(id = R.id.action_btn2)
	private View actionView2;
	@ViewInject(id = R.id.btn_pay)
	private Button payButton;
	@ViewInject(id = R.id.btn_reject_pay)
	private Button rejectPayButton;

	// wechat layout
	@ViewInject(id = R.id.llWechat)
	private LinearLayout wechatLayout;
	// carGuarantee
	@ViewInject(id = R.id.ivCarGuarantee)
	private ImageView carGuaranteeIcon;
	// orderStatus
	@ViewInject(id = R.id.tv_order_status)
	private TextView orderStatusText;
	// orderTime
	@ViewInject(id = R.id.tv_order_time)
	private TextView orderTimeText;
	// orderNo
	@ViewInject(id = R.id.tv_order_no)
	private TextView orderNoText;
	// carTypeBrands
	@ViewInject(id = R.id.tv_carTypeName_carBrands)
	private TextView carTypeBrandsText;
	// serviceType
	@ViewInject(id = R.id.tv_service_type)
	private TextView serviceTypeText;

	// phone
	@ViewInject(id = R.id.ivPhone)
	private View phoneIcon;

	// waitHint
	@ViewInject(id = R.id.wait_hint)
	private TextView waitHintText;
	// driverInfo
	@ViewInject(id = R.id.ll_driverInfo)
	private LinearLayout driverInfoLayout;

	@ViewInject(id = R.id.tvDriverName)
	private TextView driverNameText;
	@ViewInject(id = R.id.tvCarLicense)
	private TextView carLicenseText;
	@ViewInject(id = R.id.tvPhoneNumber)
	private TextView phoneNumberText;

	@ViewInject(id = R.id.tvCall)
	private View callView;

	@ViewInject(id = R.id.logo_vendor)
	private ImageView vendorLogoView;

	@ViewInject(id = R.id.ll_serviceAbility)
	private View serviceAbilityLayout;
	@ViewInject(id = R.id.seatNum)
	private ImageView seatNumIcon;
	@ViewInject(id = R.id.luggageNum_3)
	private ImageView luggageNumIcon;
	@ViewInject(id = R.id.hasPower)
	private ImageView powerIcon;
	@ViewInject(id = R.id.hasInsurance)
	private ImageView insuranceIcon;

	@ViewInject(id = R.id.userOrderSign_info)
	private View userOrderSignLayout;
	@ViewInject(id = R.id.sign1)
	private TextView sign1Text;
	@ViewInject(id = R.id.sign2)
	private TextView sign2Text;
	@ViewInject(id = R.id.sign3)
	private TextView sign3Text;
	@ViewInject(id = R.id.sign4)
	private TextView sign4Text;
	@ViewInject(id = R.id.tv_from_address)
	private TextView fromAddressText;

	/**
	 * Fills every section of the page from orderDetailResult.data, which must be non-null. It is
	 * called from onCreate when the bundle already held a result, or after a successful
	 * CAR_ORDER_DETAIL reply. It also attaches the click listeners, so no click handler runs
	 * before it.
	 */
	private void showOrderDetail() {

		Fragment fragment1 = getSupportFragmentManager().findFragmentByTag(
				"car_event_area");
		if (fragment1 == null) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			// The second argument is 30 * 60 * 1000 = 1,800,000 ms, that is 30 minutes, passed
			// along with the order's city code.
			eventFragment = new CarEventFragment(
					orderDetailResult.data.cityCode, 30 * 60 * 1000L);
			ft.add(R.id.frag_car_event_area, eventFragment, "car_event_area");
			ft.commit();
		}

		// orderStatusColor 1 and any unknown value give orange, 2 gives teal and 3 gives grey; the
		// colour is put into an HTML font tag around the status name.
		String color = "#ff6600";
		switch (orderDetailResult.data.orderStatusColor) {
			case 1:
				color = "#ff6600";
				break;

			case 2:
				color = "#229ea5";
				break;

			case 3:
				color = "#999999";
				break;

			default:
				break;
		}
		orderStatusText.setText(Html.fromHtml("订单状态: <font color='" + color + "'>"
				+ orderDetailResult.data.orderStatusName + "</font>"));
		Calendar orderTimeCalendar = DateTimeUtils
				.getCalendar(orderDetailResult.data.createTime);
		String orderTimeStr = DateTimeUtils.printCalendarByPattern(
				orderTimeCalendar, "yyyy-MM-dd HH:mm");
		orderTimeText.setText("下单时间: " + orderTimeStr);
		orderNoText.setText("订单号: " + orderDetailResult.data.orderId);
		// The type/brand line is hidden if either part is empty, so it never shows a half-filled
		// "name:" pair.
		if (TextUtils.isEmpty(orderDetailResult.data.carTypeName)
				|| TextUtils.isEmpty(orderDetailResult.data.carBrands)) {
			carTypeBrandsText.setVisibility(View.GONE);
		} else {
			carTypeBrandsText.setText(orderDetailResult.data.carTypeName + ":"
					+ orderDetailResult.data.carBrands);
		}
		serviceTypeText.setText("服务商: " + orderDetailResult.data.vendorName);
		phoneIcon.setOnClickListener(new ActivityClickListener(this));
		if (TextUtils.isEmpty(orderDetailResult.data.waitHint)) {
			waitHintText.setVisibility(View.GONE);
		} else {
			waitHintText.setVisibility(View.VISIBLE);
			waitHintText.setText(orderDetailResult.data.waitHint);
		}
		// serviceType 1 draws building to airport and 2 draws airport to building. 3 changes only
		// the arrival icon, and it swaps the car guarantee icon for the other guarantee icon and
		// hides the WeChat row. Any other type keeps the layout defaults.
		if(orderDetailResult.data.serviceType == 1){
			startIcon.setImageResource(R.drawable.chauf_building);
			arriveIcon.setImageResource(R.drawable.chauf_airport);
		}else if(orderDetailResult.data.serviceType == 2){
			startIcon.setImageResource(R.drawable.chauf_airport);
			arriveIcon.setImageResource(R.drawable.chauf_building);
		}else if(orderDetailResult.data.serviceType == 3){
			arriveIcon.setImageResource(R.drawable.house);
			wechatLayout.setVisibility(View.GONE);
			carGuaranteeIcon.setVisibility(View.GONE);
			guaranteeIconView.setVisibility(View.VISIBLE);
		}
		
		// The driver block and the service-ability icons are shown or hidden together, because
		// seatLimit and the icon states are only set when a driver is assigned.
		if (orderDetailResult.data.driverInfo == null) {
			driverInfoLayout.setVisibility(View.GONE);
			serviceAbilityLayout.setVisibility(View.GONE);
		} else {
			driverInfoLayout.setVisibility(View.VISIBLE);
			serviceAbilityLayout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(orderDetailResult.data.vendorLogoUrl)) {
				// mImageFetcher is an inherited field; it is created here only when there is a
				// logo URL to load.
				mImageFetcher = ImageFetcherFactory.create(getContext(), 50,
						R.id.logo_vendor);
				mImageFetcher.loadImage(orderDetailResult.data.vendorLogoUrl,
						vendorLogoView);
			}
			driverNameText.setText("司机: "
					+ orderDetailResult.data.driverInfo.driverName);
			carLicenseText.setText("车号: "
					+ orderDetailResult.data.driverInfo.carLicense);
			phoneNumberText.setText("联系方式: "
					+ orderDetailResult.data.driverInfo.driverPhone);
			callView.setOnClickListener(new ActivityClickListener(this));

			// A seat count of 4 or fewer picks the 4-seat icon and any larger count picks the
			// 7-seat one; for example, seatNum 5 gives seatLimit 7.
			if (orderDetailResult.data.seatNum <= 4) {
				seatLimit = 4;
				seatNumIcon.setImageResource(R.drawable.car_service_ability_1);
			} else {
				seatLimit = 7;
				seatNumIcon.setImageResource(R.drawable.car_service_ability_2);
			}
			if (orderDetailResult.data.luggageNum == 3) {
				luggageNumIcon.setVisibility(View.VISIBLE);
			} else {
				luggageNumIcon.setVisibility(View.GONE);
			}
			if (orderDetailResult.data.hasPower == 1) {
				powerIcon.setVisibility(View.VISIBLE);
			} else {
				powerIcon.setVisibility(View.GONE);
			}
			if (orderDetailResult.data.hasInsurance == 1) {
				insuranceIcon.setVisibility(View.VISIBLE);
			} else {
				insuranceIcon.setVisibility(View.GONE);
			}

		}
		// These listeners are attached even when the ability layout is hidden, which does no harm
		// because hidden views get no clicks.
		seatNumIcon.setOnClickListener(new ActivityClickListener(this));
		luggageNumIcon.setOnClickListener(new ActivityClickListener(this));
		powerIcon.setOnClickListener(new ActivityClickListener(this));
		insuranceIcon.setOnClickListener(new ActivityClickListener(this));

		tipView = LayoutInflater.from(this).inflate(
				R.layout.chauf_car_service_tip, null);
		tipImageView = tipView.findViewById(R.id.tip_img);
		tipTextView = (TextView) tipView.findViewById(R.id.tip_text);

		// The pickup sign is shown only when the flag is 1 and the sign is exactly four characters
		// long; each character goes into its own box, so a sign of any other length hides the
		// whole block.
		if (orderDetailResult.data.isShowUserOrderSign == 1
				&& !TextUtils.isEmpty(orderDetailResult.data.userOrderSign)
				&& orderDetailResult.data.userOrderSign.length() == 4) {
			userOrderSignLayout.setVisibility(View.VISIBLE);
			sign1Text.setText("" + orderDetailResult.data.userOrderSign.charAt(0));
			sign2Text.setText("" + orderDetailResult.data.userOrderSign.charAt(1));
			sign3Text.setText("" + orderDetailResult.data.userOrderSign.charAt(2));
			sign4Text.setText("" + orderDetailResult.data.userOrderSign.charAt(3));
		} else {
			userOrderSignLayout.setVisibility(View.GONE);
		}
		
		carGuaranteeIcon.setOnClickListener(new ActivityClickListener(this));

		guaranteeIconView.setOnClickListener(new ActivityClickListener(this));

		wechatInput
				.setFilters(new InputFilter[] { new ChaufDetailWechatInputFilter(this) });

		fromAddressText.setText(orderDetailResult.data.fromAddress);
		// Assumes bookTime is laid out as "yyyy-MM-dd HH:mm…" with at least 16 characters:
		// characters 0–9 are the date, index 10 is the separator and 11–15 are the time.
		if (!TextUtils.isEmpty(orderDetailResult.data.bookTime)) {
			dateText.setText(orderDetailResult.data.bookTime.substring(0, 10));
			timeText.setText(orderDetailResult.data.bookTime
					.substring(11, 16) + " 上车");
		}

		toAddressText.setText(orderDetailResult.data.toAddress);
		if (!TextUtils.isEmpty(orderDetailResult.data.sourceTripNo)) {
			flightNumText.setText(orderDetailResult.data.sourceTripNo);
		} else {
			flightNumText.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(orderDetailResult.data.sourceOrderStartTime)) {
			launchTimeText.setText(orderDetailResult.data.sourceOrderStartTime
					+ " 起飞");
		} else {
			launchTimeText.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(orderDetailResult.data.orderFeeName)) {
			orderFeeNameText.setText(orderDetailResult.data.orderFeeName + ":");
		}
		orderFeeText.setText("￥" + orderDetailResult.data.orderFee);

		// payMode 1 (credit-card guarantee) shows preAuthAmount. payMode 2 (online prepay) shows
		// subscriptAmount, plus a refund row only when refundAmount is above 0. Any other mode
		// leaves the layout text as it is.
		if (orderDetailResult.data.payMode == 1) {
			payModeText.setText("信用卡担保");
			preAuthTitleText.setText("担保金额:");
			preAuthAmountText.setText("￥" + orderDetailResult.data.preAuthAmount);
		} else if (orderDetailResult.data.payMode == 2) {
			payModeText.setText("在线预付");
			preAuthTitleText.setText("订金金额:");
			preAuthAmountText.setText("￥"
					+ orderDetailResult.data.subscriptAmount);
			if (orderDetailResult.data.refundAmount > 0) {
				refundAmountLayout.setVisibility(View.VISIBLE);
				refundAmountText.setText("￥"
						+ orderDetailResult.data.refundAmount);
			} else {
				refundAmountLayout.setVisibility(View.GONE);
			}
		}

		// priceType 1 hides the tip and its divider; this value also suppresses the fee breakdown
		// further down.
		if (orderDetailResult.data.priceType == 1) {
			tipLine.setVisibility(View.GONE);
			tipsText.setVisibility(View.GONE);
		} else {
			tipLine.setVisibility(View.VISIBLE);
			tipsText.setVisibility(View.VISIBLE);
		}

		// Only 0 and 1 are handled; any other value leaves the fixed-price label in its layout
		// state.
		if (orderDetailResult.data.showFixedPriceIcon == 0) {
			ykjText.setVisibility(View.GONE);
		} else if (orderDetailResult.data.showFixedPriceIcon == 1) {
			ykjText.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(orderDetailResult.data.guaranteeRule)) {
			guaranteeRuleIcon.setVisibility(View.GONE);
		} else {
			guaranteeRuleIcon.setVisibility(View.VISIBLE);
			guaranteeRuleIcon.setOnClickListener(new ActivityClickListener(
					this));
		}

		// The fee breakdown starts collapsed: only the "down" row is visible, and
		// FeeDetailShowListener and FeeDetailHideListener on the down and up rows switch it.
		// Nothing is shown when feeInfo is missing or priceType is 1.
		if (orderDetailResult.data.feeInfo == null
				|| orderDetailResult.data.priceType == 1) {
			downLayout.setVisibility(View.GONE);
			feeDetailLayout.setVisibility(View.GONE);
			upLayout.setVisibility(View.GONE);
		} else {
			downLayout.setVisibility(View.VISIBLE);
			feeDetailLayout.setVisibility(View.GONE);
			upLayout.setVisibility(View.GONE);
			downLayout.setOnClickListener(new FeeDetailShowListener(this));
			upLayout.setOnClickListener(new FeeDetailHideListener(this));
			startFeeText.setText("￥" + orderDetailResult.data.feeInfo.startFee);
			extraTimeLengthText
					.setText("" + orderDetailResult.data.feeInfo.extraTimeLength);
			extraTimeFeeText.setText("￥"
					+ orderDetailResult.data.feeInfo.extraTimeFee);
			extraDistanceText
					.setText("" + orderDetailResult.data.feeInfo.extraDistance);
			extraDistanceFeeText
					.setText("￥"
							+ orderDetailResult.data.feeInfo.extraDistanceFee);
			idleDriveFeeText.setText("￥"
					+ orderDetailResult.data.feeInfo.idleDriveFee);
			nightFeeText.setText("￥" + orderDetailResult.data.feeInfo.nightFee);
			parkFeeText.setText("￥" + orderDetailResult.data.feeInfo.parkFee);
			highwayFeeText.setText("￥"
					+ orderDetailResult.data.feeInfo.highwayFee);
			// The other-fee row appears only for a positive amount, while every other fee row
			// always shows, zero included.
			if (orderDetailResult.data.feeInfo.otherFee > 0) {
				otherFeeLayout.setVisibility(View.VISIBLE);
				otherFeeText.setText("￥"
						+ orderDetailResult.data.feeInfo.otherFee);
			} else {
				otherFeeLayout.setVisibility(View.GONE);
			}
			totalFeeText.setText("￥"
					+ orderDetailResult.data.feeInfo.totalFee);
		}

		if (!TextUtils.isEmpty(orderDetailResult.data.priceHint)) {
			priceHintText.setVisibility(View.VISIBLE);
			priceHintText.setText(orderDetailResult.data.priceHint);
		} else {
			priceHintText.setVisibility(View.GONE);
		}

		passengerPhoneText.setText("联系电话: "
				+ orderDetailResult.data.passengerPhone);

		// A receipt counts as absent when receiptInfo is null or its receiptType is empty; in that
		// case the "no receipt" text replaces the detail block.
		if (orderDetailResult.data.receiptInfo == null
				|| TextUtils.isEmpty(orderDetailResult.data.receiptInfo.receiptType)) {
			noReceiptText.setVisibility(View.VISIBLE);
			receiptDetailLayout.setVisibility(View.GONE);
		} else {
			noReceiptText.setVisibility(View.GONE);
			receiptDetailLayout.setVisibility(View.VISIBLE);
			userNameText.setText(orderDetailResult.data.receiptInfo.userName);
			userPhoneText.setText(orderDetailResult.data.receiptInfo.userPhone);
			receiptContentText
					.setText(orderDetailResult.data.receiptInfo.receiptContent);
			receiptTypeText
					.setText(orderDetailResult.data.receiptInfo.receiptType);
			addressText.setText(orderDetailResult.data.receiptInfo.address);
		}

		if (!TextUtils.isEmpty(orderDetailResult.data.cancelRule)) {
			cancelRuleText.setText(orderDetailResult.data.cancelRule);
		} else {
			cancelRuleLayout.setVisibility(View.GONE);
		}

		servicePhoneView.setOnClickListener(new ActivityClickListener(this));

		evalItem.setOnClickListener(new ActivityClickListener(this));
		// The feedback item is always visible, and the cancel button always starts hidden; only
		// the three-action cases below turn it back on.
		evalItem.setVisibility(View.VISIBLE);

		cancelButton.setOnClickListener(new ActivityClickListener(this));
		cancelButton.setVisibility(View.GONE);

		// An empty action list or one with a single action hides the whole bar. Two actions show
		// one button for the action whose actId is not 2, and if both qualify, the later one wins.
		// Three actions are matched by known pairs. Any other count leaves the bar visible with
		// everything in it hidden.
		if (QArrays.isEmptyCollection(orderDetailResult.data.actions)
				|| orderDetailResult.data.actions.size() == 1) {
			actionsLayout.setVisibility(View.GONE);
		} else {
			actionsLayout.setVisibility(View.VISIBLE);
			actionButton1.setVisibility(View.GONE);
			actionButton1.setOnClickListener(new ActivityClickListener(this));
			actionView2.setVisibility(View.GONE);
			payButton.setOnClickListener(new ActivityClickListener(this));
			rejectPayButton.setOnClickListener(new ActivityClickListener(this));

			switch (orderDetailResult.data.actions.size()) {
				case 2:
					actionButton1.setVisibility(View.VISIBLE);
					for (OrderAction action : orderDetailResult.data.actions) {
						// action 2 gets no button
						if (action.actId != 2) {
							actionButton1.setVisibility(View.VISIBLE);
							actionButton1.setText(action.menu);
							// The tag carries the action so that onClick can dispatch on its
							// actId.
							actionButton1.setTag(action);
						}
					}
					break;

				case 3:
					// Pairs 1+4 and 5+1 reuse actionButton1 but replace its listener with a
					// dedicated one and show the cancel button. Pair 5+6 shows actionView2
					// instead. The checks run in that order, so a list holding 1, 4 and 5 takes
					// the first branch.
					if (hasAction(1) && hasAction(4)) {
						actionButton1.setVisibility(View.VISIBLE);
						cancelButton.setVisibility(View.VISIBLE);
						actionButton1.setText("立即担保");
						actionButton1
								.setOnClickListener(new ImmediateGuaranteeListener(
										this));
					} else if (hasAction(5) && hasAction(6)) {
						actionView2.setVisibility(View.VISIBLE);
					} else if (hasAction(5) && hasAction(1)) {
						actionButton1.setVisibility(View.VISIBLE);
						cancelButton.setVisibility(View.VISIBLE);
						actionButton1.setText("立即支付");
						actionButton1
								.setOnClickListener(new ImmediatePayListener(
										this));
					}
					break;

				default:
					break;
			}

		}

	}

	/**
	 * A linear scan of the action list; a null list gives false.
	 */
	private boolean hasAction(int actionId) {
		if (orderDetailResult.data.actions != null) {
			for (OrderAction action : orderDetailResult.data.actions) {
				if (action.actId == actionId)
					return true;
			}
		}
		return false;
	}

	/**
	 * The positive button goes to CancelOrderConfirmListener and the negative one to
	 * CancelOrderDismissListener; this dialog itself sends nothing.
	 */
	private void showCancelConfirm() {
		AlertDialogBuilder alertBuilder1 = new AlertDialogBuilder(this);
		alertBuilder1.setMessage("确定取消订单吗?");
		alertBuilder1.setTitle(R.string.notice)
				.setPositiveButton(getString(R.string.sure), new CancelOrderConfirmListener(this))
				.setNegativeButton(getString(R.string.cancel), new CancelOrderDismissListener(
						this)).create().show();
	}

	/**
	 * Sends the pay request at once, with no confirmation step; the reply is handled in the
	 * CAR_CHAUF_ORDER_PAY case of onMsgSearchComplete, which opens the payment screen.
	 */
	final void requestPay() {
		CarChaufOrderPayParam param = new CarChaufOrderPayParam();
		param.orderId = orderDetailResult.data.orderId;
		param.phoneSign = phoneSign;
		param.orderSign = orderSign;
		Request.startRequest(param, ServiceMap.CAR_CHAUF_ORDER_PAY, mHandler);
	}

	/**
	 * tradeMode 0 asks first. If the fee fits within the pre-authorised amount the message is a
	 * plain confirm; otherwise it warns that the whole pre-auth will be taken and the excess
	 * collected separately. For example, orderFee 120 against preAuthAmount 100 takes the second
	 * message. tradeMode 1 sends the same request as requestPay straight away, and any other mode
	 * does nothing.
	 */
	void payByTradeMode() {
		if (orderDetailResult == null || orderDetailResult.data == null) {
			return;
		}

		if (orderDetailResult.data.tradeMode == 0) {
			String msg = null;
			if (orderDetailResult.data.orderFee <= orderDetailResult.data.preAuthAmount) {
				msg = "您的消费金额为" + orderDetailResult.data.orderFee + "元，确认付款？";
			} else {
				msg = "您的消费金额为" + orderDetailResult.data.orderFee
						+ "元，超过预授权金额，超出金额服务商将联系您收取，确认扣除全部预授权金额？";
			}
			QDlgFragBuilder.createDialog(getContext(), getString(R.string.notice), msg,
					"确定支付", new PayConfirmListener(this),
					getString(R.string.cancel), new PayCancelListener(this)).show();

		} else if (orderDetailResult.data.tradeMode == 1) {
			CarChaufOrderPayParam param = new CarChaufOrderPayParam();
			param.orderId = orderDetailResult.data.orderId;
			param.phoneSign = phoneSign;
			param.orderSign = orderSign;
			Request.startRequest(param, ServiceMap.CAR_CHAUF_ORDER_PAY,
					mHandler);
		}
	}

	/**
	 * BLOCK and CANCELABLE are request features for this request; the reply comes back through
	 * onMsgSearchComplete.
	 */
	final void requestOrderDetail() {
		Request.startRequest(orderDetailParam, ServiceMap.CAR_ORDER_DETAIL,
				mHandler, Request.RequestFeature.BLOCK,
				Request.RequestFeature.CANCELABLE);
	}

	/**
	 * Static and given the activity as an argument so the listener classes can call it; it reads
	 * the order id and both signs from that activity.
	 */
	static void requestConfirmPay(ChaufOrderDetailActivity activity) {
		CarChaufOrderComfirmPayParam param = new CarChaufOrderComfirmPayParam();
		param.orderId = activity.orderDetailResult.data.orderId;
		param.phoneSign = activity.phoneSign;
		param.orderSign = activity.orderSign;
		Request.startRequest(param, ServiceMap.CAR_CHAUF_ORDER_COMFIRM_PAY,
				activity.mHandler);
	}

	/**
	 * The only place in this class that makes the event area visible.
	 */
	public final void showEventArea() {
		eventAreaView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chauf_order_detail_page);
		setTitleBar("订单详情", true);

		// myBundle is the inherited launch bundle; with it absent, both fields stay null and the
		// activity finishes below.
		if (myBundle != null) {
			orderDetailParam = (CarOrderDetailParam) myBundle
					.getSerializable(CarOrderDetailParam.TAG);
			orderDetailResult = (CarOrderDetailResult) myBundle
					.getSerializable(CarOrderDetailResult.TAG);
			orderSign = myBundle.getString("orderSign");
			phoneSign = myBundle.getString("phoneSign");
		}

		// A result that was handed in wins over fetching; with only the param, the page stays
		// empty until the detail reply arrives, and with neither, the activity closes.
		if (orderDetailResult == null) {
			if (orderDetailParam == null) {
				finish();
				return;
			} else {
				requestOrderDetail();
			}
		} else {
			showOrderDetail();
		}
		// Keeps the soft keyboard hidden when the page opens, even though the page contains the
		// WeChat input field.
		getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored, so a cancelled evaluation or payment changes
		// nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case 1:
				// Request code 1 clears the evaluation flag locally so the cached order data no
				// longer asks for an evaluation.
				orderDetailResult.data.needEvaluateDriver = 0;
				qShowAlertMessage(R.string.notice, "提交成功，谢谢您的建议！");
				break;
			// Request code 100 is the payment screen started from the pay reply. The "action"
			// extra picks what follows: 1, 7 and 8 open the submit-result page with the payment
			// data and this order, 2 and 3 return to the main screen's order list, and any other
			// value does nothing.
			case 100:
				switch (data.getIntExtra("action", 0)) {
					case 1:
						Bundle bundle = new Bundle();
						bundle.putInt("action", 1);
						bundle.putSerializable("TTSPayResult",
								data.getSerializableExtra("TTSPayResult"));
						bundle.putSerializable(CarOrderDetailResult.TAG,
								orderDetailResult);
						qStartActivity(ChaufSubmitResultActivity.class, bundle);
						break;
					case 2:
					case 3:
						Bundle bundle2 = new Bundle();
						bundle2.putSerializable("intent_to",
								INTENT_TO.TAXI_ORDER_LIST);
						qBackToActivity(MainActivity.class, bundle2);
						break;
					case 7:
						Bundle bundle1 = new Bundle();
						bundle1.putInt("action", 7);
						bundle1.putSerializable("TTSPayResult",
								data.getSerializableExtra("TTSPayResult"));
						bundle1.putSerializable("TTSBalanceResult",
								data.getSerializableExtra("TTSBalanceResult"));
						bundle1.putSerializable(CarOrderDetailResult.TAG,
								orderDetailResult);
						qStartActivity(ChaufSubmitResultActivity.class, bundle1);
						break;
					case 8:
						// Case 8 forwards every extra of the returned intent rather than picking
						// named ones, so the result intent must carry extras.
						Bundle bundle8 = data.getExtras();
						bundle8.putInt("action", 8);
						bundle8.putSerializable(CarOrderDetailResult.TAG,
								orderDetailResult);
						qStartActivity(ChaufSubmitResultActivity.class, bundle8);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Only when the launch bundle named a destination does back go to the main screen: the UT
		// order list for serviceType 3, the taxi order list for any other type.
		if (myBundle.containsKey("intent_to")) {
			Bundle bundle = new Bundle();
			bundle.putSerializable(
					"intent_to",
					orderDetailResult.data.serviceType == 3 ? INTENT_TO.UT_ORDER_LIST
							: INTENT_TO.TAXI_ORDER_LIST);
			qBackToActivity(MainActivity.class, bundle);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		// Each case treats bstatus.code 0 as success; other codes show bstatus.des or a retry
		// dialog.
		super.onMsgSearchComplete(param);
		ServiceMap key = (ServiceMap) param.key;
		switch (key) {
			case CAR_ORDER_DETAIL:
				if (param.result.bstatus.code == 0) {
					orderDetailResult = (CarOrderDetailResult) param.result;
					showOrderDetail();
				} else {
					qShowAlertMessage(R.string.notice, param.result.bstatus.des);
				}

				break;
			case CAR_CHAUF_ORDER_PAY:
				if (param.result.bstatus.code == 0) {
					CarChaufOrderPayResult payData = (CarChaufOrderPayResult) param.result;

					// The payment screen gets a snapshot of the order copied field by field from
					// the current detail, together with the payInfo string from the pay reply.
					CarOrderPayInfo payInfo = new CarOrderPayInfo();
					payInfo.fromType = 1;
					payInfo.orderId = orderDetailResult.data.orderId;
					payInfo.orderSign = orderDetailResult.data.orderSign;
					payInfo.orderStatus = orderDetailResult.data.orderStatus;
					payInfo.orderStatusName = orderDetailResult.data.orderStatusName;
					payInfo.serviceType = orderDetailResult.data.serviceType;
					payInfo.createTime = orderDetailResult.data.createTime;
					payInfo.fromAddress = orderDetailResult.data.fromAddress;
					payInfo.toAddress = orderDetailResult.data.toAddress;
					payInfo.bookTime = orderDetailResult.data.bookTime;
					payInfo.cityName = orderDetailResult.data.cityName;
					payInfo.vendorName = orderDetailResult.data.vendorName;
					payInfo.carTypeName = orderDetailResult.data.carTypeName;
					payInfo.carBrands = orderDetailResult.data.carBrands;

					// Guarantee trades (mode 0) are priced by orderFee under the start-price
					// label, and fixed-price trades (mode 1) by subscriptAmount; any other mode
					// leaves both fields unset.
					if (orderDetailResult.data.tradeMode == 0) {
						payInfo.priceTypeName = "起租价";
						payInfo.orderPrice = orderDetailResult.data.orderFee;
					} else if (orderDetailResult.data.tradeMode == 1) {
						payInfo.priceTypeName = "一口价";
						payInfo.orderPrice = orderDetailResult.data.subscriptAmount;
					}
					payInfo.preAuthAmount = orderDetailResult.data.preAuthAmount;

					payInfo.cancelRule = orderDetailResult.data.cancelRule;
					payInfo.guaranteeRule = orderDetailResult.data.guaranteeRule;

					// A receipt is marked as needed whenever receiptInfo exists, even if its type
					// is empty, which differs from how showOrderDetail decides whether to show it.
					if (orderDetailResult.data.receiptInfo != null) {
						payInfo.needReceipt = 1;
						payInfo.receiptTitle = orderDetailResult.data.receiptInfo.receiptType;
						payInfo.dispatchType = orderDetailResult.data.receiptInfo.dispatchType;
						payInfo.receiptTypeName = orderDetailResult.data.receiptInfo.receiptContent;
						payInfo.receiptAcceptorName = orderDetailResult.data.receiptInfo.userName;
						payInfo.receiptAddress = orderDetailResult.data.receiptInfo.address;
						payInfo.receiptAcceptorPhone = orderDetailResult.data.receiptInfo.userPhone;
						payInfo.postcode = orderDetailResult.data.receiptInfo.postcode;
					} else {
						payInfo.needReceipt = 0;
					}

					payInfo.payInfo = payData.data.payInfo;
					// Request code 100 must match the case handled in onActivityResult.
					TTSPaymentActivity.startForResult(this, new TTSPayCommonInfo(
							payInfo), 100);

				} else {
					qShowAlertMessage(R.string.notice, param.result.bstatus.des);
				}
				break;

			case CAR_CHAUF_ORDER_COMFIRM_PAY:
				if (param.result.bstatus.code == 0) {
					AlertDialogBuilder alertBuilder = new AlertDialogBuilder(
							this);
					alertBuilder.setTitle(R.string.notice);
					alertBuilder.setMessage("支付成功");
					alertBuilder
							.setButton(R.string.sure, new PaySuccessListener(this));
					alertBuilder.create().show();
				} else {
					QDlgFragBuilder.createDialog(getContext(),
							getString(R.string.notice), "支付失败，请重试",
							getString(R.string.retry), new PayRetryListener(
									this), getString(R.string.cancel),
							new PayRetryCancelListener(this)).show();

				}
				break;

			case CAR_CHAUF_ORDER_CANCEL:
				if (param.result.bstatus.code == 0) {
					// The success dialog only appears when the reply carries data; a code-0 reply
					// without it shows nothing.
					CarChaufOrderCancelResult result = (CarChaufOrderCancelResult) param.result;
					if (result != null & result.data != null) {
						AlertDialogBuilder alertBuilder = new AlertDialogBuilder(
								this);
						alertBuilder.setTitle(R.string.notice);
						alertBuilder.setMessage("订单取消成功");
						alertBuilder.setButton(R.string.sure,
								new CancelSuccessListener(this));
						alertBuilder.create().show();
					}
				} else if (param.result.bstatus.code == 1) {
					// 二次确认
					cancelFine = ((CarChaufOrderCancelResult) param.result).data.orderFine;
					QDlgFragBuilder.createDialog(getContext(),
							getString(R.string.notice),
							param.result.bstatus.des, "确定取消",
							new ConfirmCancelListener(
									this), "不取消了", new KeepOrderListener(
									this)).show();
				} else {
					qShowAlertMessage(getString(R.string.notice),
							param.result.bstatus.des);
				}
				break;

			case CAR_CHAUF_ORDER_COMFIRM_CANCEL:
				if (param.result.bstatus.code == 0) {

					String msg = null;
					// The message depends on tradeMode: mode 0 reports a fee deducted with any
					// remaining guarantee released within 24 hours, and mode 1 reports a deposit
					// deducted with the rest refunded within 24 hours. Any other mode leaves msg
					// null.
					if (orderDetailResult.data.tradeMode == 0) {
						msg = "订单取消成功，已扣除您的费用" + cancelFine
								+ "元，如有剩余担保金额会在24小时内解除。";
					} else if (orderDetailResult.data.tradeMode == 1) {
						msg = "订单取消成功，已扣除您的订金" + cancelFine
								+ "元，如有剩余金额将会在24小时内返还到您的扣款账户。";
					}

					AlertDialogBuilder alertBuilder = new AlertDialogBuilder(
							this);
					alertBuilder.setTitle(R.string.notice);
					alertBuilder.setMessage(msg);
					alertBuilder.setButton(R.string.sure,
							new CancelDoneListener(
									this));
					alertBuilder.create().show();

				} else {
					QDlgFragBuilder.createDialog(getContext(),
							getString(R.string.notice), "订单取消失败，请重试",
							"重试", new RetryCancelListener(
									this), getString(R.string.cancel),
							new RetryCancelCancelListener(this)).show();

				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// Views wired through ActivityClickListener end up here; the branches below match the
		// clicked view by identity, and the first match wins.
		super.onClick(v);
		if (v.equals(callView)) {
			if (!TextUtils.isEmpty(orderDetailResult.data.driverInfo.driverPhone)) {
				QDlgFragBuilder.createDialog(getContext(),
						getString(R.string.notice_phone_title2),
						getString(R.string.notice_phone_title2)
								+ ": "
								+ orderDetailResult.data.driverInfo.driverPhone,
						getString(R.string.notice_phone_title2),
						new CallDriverListener(
								this), getString(R.string.cancel),
						new CallDriverCancelListener(this)).show();
			} else {
				qShowAlertMessage(getString(R.string.notice),
						"对不起无法获取司机电话");
			}
		} else if (v.equals(seatNumIcon)) {
			// seatLimit is set in showOrderDetail; 0, from an order with no driver, falls into the
			// 4-passenger branch.
			if (seatLimit <= 4) {
				showTip(seatNumIcon, R.drawable.car_service_ability_tip_1,
						"本车型最多可乘\n坐4名乘客");
			} else {
				showTip(seatNumIcon, R.drawable.car_service_ability_tip_1,
						"本车型最多可乘\n坐7名乘客");
			}
		} else if (v.equals(luggageNumIcon)) {
			showTip(luggageNumIcon, R.drawable.car_service_ability_tip_2,
					"本车型后备箱可\n放3件行李");
		} else if (v.equals(powerIcon)) {
			showTip(powerIcon, R.drawable.car_service_ability_tip_3,
					"本车型提供车载\n手机充电插口");
		} else if (v.equals(insuranceIcon)) {
			showTip(insuranceIcon, R.drawable.car_service_ability_tip_4,
					"赠送\"易到安心\n意外险\"");
		} else if (v.equals(guaranteeRuleIcon)) {
			// The same guaranteeRule text is titled as a guarantee note for payMode 1 or a deposit
			// note for payMode 2; any other mode shows nothing.
			if (orderDetailResult.data.payMode == 1) {
				showTipText("担保说明", orderDetailResult.data.guaranteeRule);
			} else if (orderDetailResult.data.payMode == 2) {
				showTipText("订金说明", orderDetailResult.data.guaranteeRule);
			}
		} else if (v.equals(evalItem)) {
			// Feedback is blocked only when a driver evaluation is pending and no driver is
			// assigned; every other combination opens the evaluation screen.
			if (orderDetailResult.data.needEvaluateDriver == 1
					&& orderDetailResult.data.driverInfo == null) {
				qShowAlertMessage(R.string.notice, "没有司机信息");
			} else {
				startEval(1, "用户反馈");
			}
		} else if (v.equals(cancelButton)) {
			showCancelConfirm();
		} else if (v.equals(phoneIcon)) {
			if (!TextUtils.isEmpty(orderDetailResult.data.vendorTel)) {
				QDlgFragBuilder.createDialog(getContext(),
						getString(R.string.notice_phone_title2),
						getString(R.string.notice_phone_title2) + ": "
								+ orderDetailResult.data.vendorTel,
						getString(R.string.notice_phone_title2),
						new CallVendorListener(
								this), getString(R.string.cancel),
						new CallVendorCancelListener(this)).show();
			} else {
				qShowAlertMessage(getString(R.string.notice),
						"对不起无法获取代理商电话");
			}
		} else if (v.equals(carGuaranteeIcon)) {

			// Both guarantee icons open the same dialog, anchored on the tapped view with mode 2.
			CarGuaranteeDialog cd = new CarGuaranteeDialog(ChaufOrderDetailActivity.this, v, 2);
			cd.show();
		} else if (v.equals(guaranteeIconView)) {
			CarGuaranteeDialog cd = new CarGuaranteeDialog(ChaufOrderDetailActivity.this, v, 2);
			cd.show();
		} else if (v.equals(servicePhoneView) || v.equals(rejectPayButton)) {
			if (!TextUtils.isEmpty(orderDetailResult.data.qunarTel)) {
				QDlgFragBuilder.createDialog(getContext(),
						getString(R.string.notice_phone_title2),
						getString(R.string.notice_phone_title2) + ": "
								+ orderDetailResult.data.qunarTel,
						getString(R.string.notice_phone_title2),
						new CallQunarListener(
								this), getString(R.string.cancel),
						new CallQunarCancelListener(this)).show();
			} else {
				qShowAlertMessage(getString(R.string.notice), "示例网客服电话");
			}
		} else if (v.equals(actionButton1)) {
			// The tag set in the two-action case picks the handler. 1 asks to cancel, 3 opens the
			// rating screen, 4 requests payment at once, and 5 goes through payByTradeMode, which
			// may show a confirmation first.
			OrderAction action = (OrderAction) actionButton1.getTag();
			switch (action.actId) {
				case 1:
					showCancelConfirm();
					break;
				case 3:
					startEval(2, "评价服务");
					break;
				case 4:
					requestPay();
					break;
				case 5:
					payByTradeMode();
					break;
				default:
					break;
			}
		} else if (v.equals(payButton)) {
			payByTradeMode();
		} else if (v.equals(rejectPayButton)) {

		}
	}

}
