/*
 * Shows one flight order passed in the launch bundle: passengers, contact, delivery, tips and the
 * order's action buttons. It also lets the user follow the order's flight legs and shows hotel and
 * business recommendations. onCreate works out the trip type and calls bindOrderDetail, which
 * fills the views, calls bindActions and builds the title bar; onCreate then starts the
 * recommendation requests, whose replies arrive in onMsgSearchComplete keyed by ServiceMap.
 * Following a flight uses three shared lists: every leg of the order, the legs not yet stored
 * locally, and the stored legs to drop; the register and cancel requests read these lists and
 * their replies update the local store. Coming back from a change or refund page (request code 1),
 * or a payment result with action 9, requests the order detail again and rebinds the page.
 */
package com.solronex.flight;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.WebActivity;
import com.solronex.click.ActivityClickListener;
import com.solronex.dbt.DbtLoader;
import com.solronex.hotel.HotelRecommendViewBuilder;
import com.solronex.model.param.flight.FlightMixwayListParam;
import com.solronex.model.param.flight.FlightOrderDetailParam;
import com.solronex.model.param.flight.FlightOrderGQRequestParams;
import com.solronex.model.param.flight.FlightOrderTGQ2WapParam;
import com.solronex.model.param.flight.FlightRoundRegister;
import com.solronex.model.param.flight.FlightStatusRegisterParam;
import com.solronex.model.param.flight.HlogoutFstatusParam;
import com.solronex.model.param.hotel.HotelRecommendParam;
import com.solronex.model.param.misc.FlightBizRecommendParam;
import com.solronex.model.param.pay.TTSPayCommonInfo;
import com.solronex.model.response.DbtResult;
import com.solronex.model.response.OrderAction;
import com.solronex.model.response.flight.FlightDetail;
import com.solronex.model.response.flight.FlightOrderDetailResult;
import com.solronex.model.response.flight.FlightOrderTGQ2WapResult;
import com.solronex.model.response.flight.FlightStatusAttentionListResult;
import com.solronex.model.response.flight.FlightStatusAttentionListResult.FlightStatusAttention;
import com.solronex.model.response.flight.FlightStatusRegisterResult;
import com.solronex.model.response.hotel.HotelRecommendResult;
import com.solronex.model.response.misc.BizRecommendResult;
import com.solronex.model.response.uc.Passenger;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.pay.TTSPaymentActivity;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.StatisticsUtils;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.image.ImageOptions;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.BizRecommedButton;
import com.solronex.view.BizRecommedLayout;
import com.solronex.view.DbtDialog;
import com.solronex.view.DbtDialogListener;
import com.solronex.view.TitleBarItem;
import com.solronex.view.flight.FlightAgentInfoView;
import com.solronex.view.flight.FlightInfoView;
import com.solronex.view.flight.FlightInternationalInfoView;
import com.solronex.view.hotel.HotelRecommendView;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;

public class FlightOrderDetailActivity extends BaseFlipActivity {
	
	/**
	 * Its bottom padding is changed when the red-package banner is shown or closed, so the page
	 * content is not hidden under the banner.
	 */
	@ViewInject(id = R.id.scrollview)
	private ScrollView scrollView;
	@ViewInject(id = R.id.flight_agent_info_view)
	private FlightAgentInfoView agentInfoView;
	/**
	 * Holds a loading placeholder until the HOTEL_RECOMMEND reply replaces it with the real view;
	 * onNetError hides it if the request fails.
	 */
	@ViewInject(id = R.id.hotel_recommend_area)
	LinearLayout hotelRecommendArea;
	@ViewInject(id = R.id.flight_info_view)
	private FlightInfoView flightInfoView;
	@ViewInject(id = R.id.flight_international_info_view)
	private FlightInternationalInfoView internationalFlightInfoView;
	@ViewInject(id = R.id.ll_passengers)
	private LinearLayout passengersLayout;
	@ViewInject(id = R.id.tv_insurance_notice)
	private TextView insuranceNoticeText;
	@ViewInject(id = R.id.tv_contact_name)
	private TextView contactNameText;
	@ViewInject(id = R.id.tv_contact_info)
	private TextView contactInfoText;
	@ViewInject(id = R.id.flight_express)
	private View expressView;
	@ViewInject(id = R.id.tv_express)
	private TextView expressText;
	@ViewInject(id = R.id.flight_remark)
	private View remarkView;
	@ViewInject(id = R.id.tv_remark)
	private TextView remarkText;
	@ViewInject(id = R.id.ll_ticket_time)
	private LinearLayout ticketTimeLayout;
	@ViewInject(id = R.id.tv_ticket_time_tip)
	private TextView ticketTimeTipText;
	/**
	 * Clicking it opens the Dbt dialog through onClick; it is hidden when the order's isDbtShow is
	 * false.
	 */
	@ViewInject(id = R.id.ll_tip)
	View tipLayout;
	/**
	 * Bottom bar, shown only when bindActions finds an action with actId 1 or 4.
	 */
	@ViewInject(id = R.id.ll_next_step)
	private View nextStepLayout;
	/**
	 * Its tag is null for the pay action and holds the OrderAction for actId 4; onClick uses the
	 * tag to tell the two apart.
	 */
	@ViewInject(id = R.id.btnNextStep)
	private Button nextStepButton;
	@ViewInject(id = R.id.bizRecommedLayout)
	private BizRecommedLayout bizRecommendLayout;
	/**
	 * Row of weighted buttons for the refund (actId 2) and change (actId 3) actions.
	 */
	@ViewInject(id = R.id.ll_actions)
	private LinearLayout actionsLayout;
	@ViewInject(id = R.id.flight_order_status_desc)
	private TextView orderStatusDescText;
	@ViewInject(id = R.id.status_bottom_line)
	private ImageView statusBottomLine;
	/**
	 * Holds one rounded card per entry in the order's tips; it is cleared on each bind.
	 */
	@ViewInject(id = R.id.tips_layout)
	private LinearLayout tipsLayout;
	
	
	/**
	 * Can be null when the bundle has no entry for it; it supplies refer, which picks the refresh
	 * endpoint, and the earlier orderPrice used for the price-change prompt.
	 */
	private FlightOrderDetailParam orderDetailParam;
	/**
	 * Replaced by each successful refresh, then bound again; every bind reads data from it, so
	 * data must not be null at that point.
	 */
	FlightOrderDetailResult orderDetailResult;
	/**
	 * "2" when the order has both departure and return legs, otherwise "1"; it only affects the
	 * business-recommendation request.
	 */
	String tripType;
	/**
	 * One entry per flight leg of the order, built by collectAttentions, with the local store's id
	 * copied in when that leg is already followed.
	 */
	private final ArrayList<FlightStatusAttentionListResult.FlightStatusAttention> allAttentions = new ArrayList<FlightStatusAttentionListResult.FlightStatusAttention>();
	/**
	 * Legs not yet in the local store; the FLIGHT_STATUS_REGISTER reply assigns its ids to these
	 * entries by position, so the order must not change between request and reply.
	 */
	private final ArrayList<FlightStatusAttentionListResult.FlightStatusAttention> newAttentions = new ArrayList<FlightStatusAttentionListResult.FlightStatusAttention>();
	/**
	 * Legs to stop following, either stored legs pushed out by the five-entry limit or, when
	 * unfollowing, every leg of this order.
	 */
	private final ArrayList<FlightStatusAttentionListResult.FlightStatusAttention> cancelAttentions = new ArrayList<FlightStatusAttentionListResult.FlightStatusAttention>();

	/**
	 * 关注航班动态按钮，仅在订单状态为 1、2、5 且 interFlightStatus 为 true 时显示
	 */
	private TitleBarItem attentionTitleBarItem;
	/**
	 * Shows the "cancel" label and icon when registered is true, otherwise the "follow" ones;
	 * callers reach it only after bindOrderDetail has created attentionTitleBarItem.
	 */
	private void updateAttentionItem(boolean registered) {
		if (registered) {
			attentionTitleBarItem.setTextImageItem(getString(R.string.attention_cancle),
					R.drawable.attention_cancle);
		}
		else {
			attentionTitleBarItem.setTextImageItem(getString(R.string.attention_flight_status),
					R.drawable.attention_flight_status);
		}
	}

	/**
	 * Called from onCreate and again after each successful refresh, so the containers that get
	 * child views (passengers, tips, actions) are emptied first to avoid duplicate rows.
	 */
	private void bindOrderDetail() {
		// With no status tips, both the text and the divider line below it are hidden.
		if (!TextUtils.isEmpty(orderDetailResult.data.orderStatusTips)) {
			orderStatusDescText.setText(orderDetailResult.data.orderStatusTips);
		}
		else {
			orderStatusDescText.setVisibility(View.GONE);
			statusBottomLine.setVisibility(View.GONE);
		}
		agentInfoView.setDatas(orderDetailResult);
		// Taps on the agent's phone button go to this activity's onClick, which offers to dial
		// vendorTel.
		agentInfoView.agentPhoneButton.setOnClickListener(this);
		//判断是国内航班还是国际航班
		//国际航班
		if (orderDetailResult.data.otaType == 2) {
			internationalFlightInfoView.setData(orderDetailResult.data);
			internationalFlightInfoView.setVisibility(View.VISIBLE);
			flightInfoView.setVisibility(View.GONE);
		}
		//国内航班
		else {
			flightInfoView.setDatas(orderDetailResult);
			flightInfoView.setVisibility(View.VISIBLE);
			internationalFlightInfoView.setVisibility(View.GONE);
		}

		passengersLayout.removeAllViews();
		if (!QArrays.isEmpty(orderDetailResult.data.passengers)) {
			for (Passenger passenger : orderDetailResult.data.passengers) {
				// Each passenger gets its own inflated row; optional fields that are empty leave
				// that row's default text in place.
				View row = getLayoutInflater().inflate(R.layout.flight_order_passenger, null);
				TextView nameText = (TextView) row.findViewById(R.id.tv_passenger_name);
				// Gender "1" and "2" add a bracketed male or female suffix to the name; any other
				// value adds nothing.
				String genderText = "";
				if (!TextUtils.isEmpty(passenger.gender)) {
					if ("1".equals(passenger.gender)) {
						genderText = "(男)";
					}
					if ("2".equals(passenger.gender)) {
						genderText = "(女)";
					}
				}
				nameText.setText(passenger.name + genderText);
				if (!TextUtils.isEmpty(passenger.ageTypeDesc)) {
					TextView priceTypeText = (TextView) row.findViewById(R.id.tv_passenger_type);
					priceTypeText.setText(passenger.ageTypeDesc);
				}
				if (!TextUtils.isEmpty(passenger.totalPrice)) {
					TextView priceText = (TextView) row.findViewById(R.id.tv_passenger_price);
					// The price is wrapped in an orange font tag with a yuan sign, so totalPrice
					// "850" shows as ￥850.
					priceText.setText(Html.fromHtml("<font color='#F7941D'>￥" + passenger.totalPrice + "</font>"));
				}


				// Each detail line adds a newline only when text is already present, so there is
				// no leading or trailing break; with only a birthday and a ticket number the text
				// is "生日 x\n机票票号 y".
				StringBuilder strBuilder = new StringBuilder("");
				if (!TextUtils.isEmpty(passenger.birthday)) {
					if (strBuilder.length() > 0)strBuilder.append("\n");
					strBuilder.append("生日 ").append(passenger.birthday);
				}
				// The ID line needs both cardType and cardno, but it prints cardTypeDesc in front
				// of the number.
				if (!TextUtils.isEmpty(passenger.cardType) && !TextUtils.isEmpty(passenger.cardno)) {
					if (strBuilder.length() > 0)strBuilder.append("\n");
					strBuilder.append(passenger.cardTypeDesc).append(" ").append(passenger.cardno);
				}
				if (!TextUtils.isEmpty(passenger.invalidday)) {
					if (strBuilder.length() > 0)strBuilder.append("\n");
					strBuilder.append("证件有效期 ").append(passenger.invalidday);
				}
				if (!TextUtils.isEmpty(passenger.cardlssuePlaceName)) {
					if (strBuilder.length() > 0)strBuilder.append("\n");
					strBuilder.append("证件签发地 ").append(passenger.cardlssuePlaceName);
				}

				if (!TextUtils.isEmpty(passenger.mTicketNo)) {
					if (strBuilder.length() > 0)strBuilder.append("\n");
					strBuilder.append("机票票号 ").append(passenger.mTicketNo);
				}

				// The insurance line appears only for a positive bx; bx 2 with product P reads "P
				// 2份".
				if (passenger.bx > 0 && !TextUtils.isEmpty(passenger.insuranceProduct)) {
					if (strBuilder.length() > 0)strBuilder.append("\n");
					strBuilder.append(passenger.insuranceProduct).append(" ").append(passenger.bx).append("份");
				}

				TextView passengerInfoText = (TextView) row.findViewById(R.id.tv_passenger_info);
				// A passenger with none of these fields has the detail text hidden instead of left
				// blank.
				if (strBuilder.length() > 0) {
					passengerInfoText.setText(strBuilder.toString());
				}
				else {
					passengerInfoText.setVisibility(View.GONE);
				}
				passengersLayout.addView(row);
			}
		}
		else {
			passengersLayout.setVisibility(View.GONE);
		}

		// This notice is shown or hidden on every bind, so a refresh can bring it back or remove
		// it.
		if (!TextUtils.isEmpty(orderDetailResult.data.onlyhunderdNotice)) {
			insuranceNoticeText.setVisibility(View.VISIBLE);
			insuranceNoticeText.setText(orderDetailResult.data.onlyhunderdNotice);
		}
		else {
			insuranceNoticeText.setVisibility(View.GONE);
		}

		contactNameText.setText(orderDetailResult.data.contactName);
		// Phone comes before email, each with its own label; if both are empty the contact text is
		// set to an empty string but stays visible.
		StringBuilder builder = new StringBuilder("");
		if (!TextUtils.isEmpty(orderDetailResult.data.contactPhone)) {
			if (builder.length() > 0) {
				builder.append("\n");
			}
			builder.append("手机 ").append(orderDetailResult.data.contactPhone);
		}
		if (!TextUtils.isEmpty(orderDetailResult.data.contactMail)) {
			if (builder.length() > 0) {
				builder.append("\n");
			}
			builder.append("邮箱 ").append(orderDetailResult.data.contactMail);
		}
		contactInfoText.setText(builder.toString());

		// Builds the delivery block line by line with the same newline rule as the passenger
		// details; if nothing is added, the whole delivery section is hidden.
		StringBuilder builder2 = new StringBuilder("");
		if (!TextUtils.isEmpty(orderDetailResult.data.sjrName)) {
			builder2.append("姓      名:").append(orderDetailResult.data.sjrName);
		}
		// The two delivery flags pick one of three type labels; if both are false, no type line is
		// written.
		if (orderDetailResult.data.isDeliveryInvoice && orderDetailResult.data.isDeliveryTravelItinerary) {
			if (builder2.length() > 0) {
				builder2.append("\n");
			}
			builder2.append("配送类型:行程单+保险发票");
		}
		else if (orderDetailResult.data.isDeliveryInvoice && !orderDetailResult.data.isDeliveryTravelItinerary) {
			if (builder2.length() > 0) {
				builder2.append("\n");
			}
			builder2.append("配送类型:保险发票");
		}
		else if (!orderDetailResult.data.isDeliveryInvoice && orderDetailResult.data.isDeliveryTravelItinerary) {
			if (builder2.length() > 0) {
				builder2.append("\n");
			}
			builder2.append("配送类型:行程单");
		}
		if (!TextUtils.isEmpty(orderDetailResult.data.expressDesc)) {
			if (builder2.length() > 0) {
				builder2.append("\n");
			}
			// The fee is added in brackets with a yuan sign only when expressPay is non-empty, so
			// desc X and pay "10" give "配送方式:X(¥10元)".
			builder2.append("配送方式:").append(orderDetailResult.data.expressDesc)
					.append(TextUtils.isEmpty(orderDetailResult.data.expressPay) ? "" : "("
							+ "\u00a5" + orderDetailResult.data.expressPay + "元)");
		}
		if (!TextUtils.isEmpty(orderDetailResult.data.sjrAddress)) {
			if (builder2.length() > 0) {
				builder2.append("\n");
			}
			builder2.append("配送地址:").append(orderDetailResult.data.sjrAddress);
		}
		if (!TextUtils.isEmpty(orderDetailResult.data.sjrPhone)) {
			if (builder2.length() > 0) {
				builder2.append("\n");
			}
			builder2.append("电      话:").append(orderDetailResult.data.sjrPhone);
		}
		if (!TextUtils.isEmpty(orderDetailResult.data.postcode)) {
			if (builder2.length() > 0) {
				builder2.append("\n");
			}
			builder2.append("邮      编:").append(orderDetailResult.data.postcode);
		}
		if (builder2.length() > 0) {
			expressText.setText(builder2.toString());
		}
		else {
			expressView.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(orderDetailResult.data.remark)) {
			remarkText.setText(orderDetailResult.data.remark);
		}
		else {
			remarkView.setVisibility(View.GONE);
		}

		// Each tip becomes a vertical card: an optional logo and a 20dip title in one row, then
		// 18dip content with an 8dip top gap.
		tipsLayout.removeAllViews();
		if (!QArrays.isEmpty(orderDetailResult.data.tips)) {
			for (FlightOrderDetailResult.Tips tip : orderDetailResult.data.tips) {
				final LinearLayout tipLayout = new LinearLayout(this);
				tipLayout.setOrientation(LinearLayout.VERTICAL);
				final int padding = BitmapHelper.dip2px(this, 10.f);
				tipLayout.setBackgroundResource(R.drawable.round_bg);
				tipLayout.setPadding(padding, padding, padding, padding);
				final LinearLayout titleLayout = new LinearLayout(this);
				titleLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				if (!TextUtils.isEmpty(tip.logo)){
					final ImageView logoImageView = new ImageView(this);
					// A cached bitmap is used right away; otherwise the image fetcher, created in
					// onCreate before the first bind, loads the logo into the view later.
					Bitmap bitmap = PreferenceUtils.getCachedBitmap(tip.logo);
					logoImageView.setScaleType(ImageView.ScaleType.FIT_XY);
					if (bitmap != null){
						logoImageView.setImageBitmap(bitmap);
					}else{
						if (mImageFetcher != null) {
							mImageFetcher.loadImage(tip.logo, logoImageView);
						}
					}
					titleLayout.addView(logoImageView, new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				}
				final TextView titleTextView = new TextView(this);
				titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				titleTextView.setTextColor(0xff333333);
				titleTextView.setText(tip.title);
				titleLayout.addView(titleTextView, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				tipLayout.addView(titleLayout, params);
				final TextView contentTextView = new TextView(this);
				contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				contentTextView.setTextColor(0xff333333);
				contentTextView.setText(tip.content);
				params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.topMargin = BitmapHelper.dip2px(this, 8.f);
				tipLayout.addView(contentTextView, params);
				// Cards get 10dip top and side margins so consecutive tips are spaced apart inside
				// tipsLayout.
				params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.topMargin = BitmapHelper.dip2px(this, 10.f);
				params.leftMargin = BitmapHelper.dip2px(this, 10.f);
				params.rightMargin = BitmapHelper.dip2px(this, 10.f);
				tipsLayout.addView(tipLayout, params);
			}
		}
		
		// The click is wrapped in ActivityClickListener and lands in this activity's onClick,
		// where tipLayout opens the Dbt dialog.
		tipLayout.setOnClickListener(new ActivityClickListener(this));
		if(TextUtils.isEmpty(orderDetailResult.data.ticketTimeNotice)
				){
			ticketTimeLayout.setVisibility(View.GONE);
		}else{
			ticketTimeTipText.setText(orderDetailResult.data.ticketTimeNotice);
		}

		// Action buttons are rebuilt before the title bar so that each refresh shows the current
		// actions.
		bindActions();

        // The follow item is added only for order statuses 1, 2 and 5 with interFlightStatus true;
        // collectAttentions runs first so the label shows whether every leg is already followed.
        if ((orderDetailResult.data.orderStatus == 1 || orderDetailResult.data.orderStatus == 2
        		|| orderDetailResult.data.orderStatus == 5) && orderDetailResult.data.interFlightStatus) {
    		attentionTitleBarItem = new TitleBarItem(this);
    		collectAttentions();
    		updateAttentionItem(allAttentionsRegistered());
    		setTitleBar("订单详情", true, new TitleBarItem[]{attentionTitleBarItem});
    		attentionTitleBarItem.setOnClickListener(new ActivityClickListener(this));
    	}
    	else {
    		setTitleBar("订单详情", true);
    	}
		
		
		
		// This runs after the click listener is set, so a hidden tip bar keeps its listener but
		// cannot be tapped.
		if(!orderDetailResult.data.isDbtShow){
			tipLayout.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Resets the bottom bar, its tag and the action row, then walks the actions in order; when
	 * several pay or actId 4 entries exist, the button text comes from the last one.
	 */
	private void bindActions() {
		nextStepLayout.setVisibility(View.GONE);
		nextStepButton.setTag(null);
		actionsLayout.setVisibility(View.GONE);
		actionsLayout.removeAllViews();
		if (!QArrays.isEmpty(orderDetailResult.data.actions)) {
			for (final OrderAction action : orderDetailResult.data.actions) {
				if (action.actId == 1) {  // 立即支付
					nextStepLayout.setVisibility(View.VISIBLE);
					nextStepButton.setText(action.menu);
					nextStepButton.setOnClickListener(this);
				}
				else if (action.actId == 3 || action.actId == 2) {
					actionsLayout.setVisibility(View.VISIBLE);
					Button button = new Button(this);
					LinearLayout.LayoutParams params = 
							new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
									ViewGroup.LayoutParams.WRAP_CONTENT, 1);
					// The first button has no left margin and later ones get 10dip; with weight 1
					// each, two buttons split the row into halves.
					if (actionsLayout.getChildCount() != 0) {
						params.leftMargin = BitmapHelper.dip2px(this, 10);
					}
					button.setLayoutParams(params);
					button.setBackgroundResource(R.drawable.button_white_bg_selector);
					button.setText(action.menu);
					button.setTextColor(getResources().
					        getColorStateList(R.color.button_white_txcolor_selector));
					button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Refund asks the server for a web URL with a blocking request; the
							// FLIGHT_ORDER_TGQ_WAP reply opens it in WebActivity with request code
							// 1.
							if (action.actId == 2) {  // 退票
								Request.startRequest(new FlightOrderTGQ2WapParam(
										orderDetailResult.data.orderNo),
										ServiceMap.FLIGHT_ORDER_TGQ_WAP, mHandler, 
										Request.RequestFeature.BLOCK);
							}
							else if (action.actId == 3) {  // 改签
								// The first tip whose gqTips[0] is "false" stops the change and
								// shows gqTips[1] as a toast; tips after it are not checked.
								if (!QArrays.isEmpty(orderDetailResult.data.tips)) {
									for (FlightOrderDetailResult.Tips tip : orderDetailResult.data.tips) {
										if (tip.gqTips[0].equals("false")) {
											showToast(tip.gqTips[1]);
											return;
										}
									}
								}
								Bundle bundle = new Bundle();
								FlightOrderGQRequestParams flightOrderGQRequestParams = new FlightOrderGQRequestParams();
								
								if(orderDetailResult.data != null){
									// For domestic orders, one departure leg gives tripType "1";
									// two or more give "2" with rtDate taken from the second leg's
									// depDate. With no legs, the bundle carries no parameters.
									if(orderDetailResult.data.otaType !=2){
										if(orderDetailResult.data.dptinfo.size() >=1){
											FlightDetail detail = orderDetailResult.data.dptinfo.get(0);
											flightOrderGQRequestParams.arrCity = detail.arrCity;
											flightOrderGQRequestParams.depCity = detail.depCity;
											flightOrderGQRequestParams.depDate = detail.depDate;
											if(orderDetailResult.data.dptinfo.size() ==1){
												flightOrderGQRequestParams.tripType = "1";
											}else{
												flightOrderGQRequestParams.tripType = "2";
												flightOrderGQRequestParams.rtDate = orderDetailResult.data.dptinfo.get(1).depDate;
											}
											bundle.putSerializable(
													FlightOrderGQRequestParams.class.getSimpleName(),
													flightOrderGQRequestParams);
										}
									} else {
										// International orders always send tripType "1" and use
										// only the first leg, as the inline note says.
										if(orderDetailResult.data.dptinfo.size() >=1){
											FlightDetail detail = orderDetailResult.data.dptinfo.get(0);
											flightOrderGQRequestParams.arrCity = detail.arrCity;
											flightOrderGQRequestParams.depCity = detail.depCity;
											flightOrderGQRequestParams.depDate = detail.depDate;
											flightOrderGQRequestParams.tripType = "1";// 国际机票只支持单程
											bundle.putSerializable(
													FlightOrderGQRequestParams.class.getSimpleName(),
													flightOrderGQRequestParams);
										}
									}
								}
								// Request code 1 makes onActivityResult request the order detail
								// again when the change page returns.
								qStartActivityForResult(FlightOrderGQActivity.class, bundle, 1);						
							}
						}
					});
					actionsLayout.addView(button);
				}
				else if (action.actId == 4) {
					nextStepLayout.setVisibility(View.VISIBLE);
					nextStepButton.setText(action.menu);
					nextStepButton.setTag(action);
					nextStepButton.setOnClickListener(this);
				}
			}
		}
	}
	
	/**
	 * Builds one attention per leg, departure legs first and then return legs, copying the id of a
	 * matching entry already stored locally so that unfollowing can send the server id. The list
	 * is cleared first so repeated calls don't add duplicates.
	 */
	private void collectAttentions() {
		allAttentions.clear();
		if (orderDetailResult.data == null) {
			return;
		}
		if (!QArrays.isEmpty(orderDetailResult.data.dptinfo)) {
			for (FlightDetail detail : orderDetailResult.data.dptinfo) {
				FlightStatusAttentionListResult.FlightStatusAttention attention = new FlightStatusAttentionListResult.FlightStatusAttention();
				attention.depCity = detail.depCity;
				attention.arrCity = detail.arrCity;
				attention.depTimePlan = detail.depTime;
				attention.arrTimePlan = detail.arrTime;
				attention.date = detail.depDate;
				attention.flightNo = detail.airCode;
				attention.logo = detail.carrier;
				attention.shortName = detail.shortName;
				attention.depAirport = detail.depAirport;
				attention.depTerminal = detail.depTerminal;
				attention.arrAirport = detail.arrAirport;
				attention.arrTerminal = detail.arrTerminal;
				FlightStatusAttention attnTmp = FlightStatusAttentionListResult.getExistedFlightStatusAttention(attention);
				if (attnTmp != null) {
					attention.id = attnTmp.id;
				}
				allAttentions.add(attention);
			}
		}
		if (!QArrays.isEmpty(orderDetailResult.data.arrinfo)) {
			for (FlightDetail detail : orderDetailResult.data.arrinfo) {
				FlightStatusAttentionListResult.FlightStatusAttention attention = new FlightStatusAttentionListResult.FlightStatusAttention();
				attention.depCity = detail.depCity;
				attention.arrCity = detail.arrCity;
				attention.depTimePlan = detail.depTime;
				attention.arrTimePlan = detail.arrTime;
				attention.date = detail.depDate;
				attention.flightNo = detail.airCode;
				attention.logo = detail.carrier;
				attention.shortName = detail.shortName;
				attention.depAirport = detail.depAirport;
				attention.depTerminal = detail.depTerminal;
				attention.arrAirport = detail.arrAirport;
				attention.arrTerminal = detail.arrTerminal;
				FlightStatusAttention attnTmp = FlightStatusAttentionListResult.getExistedFlightStatusAttention(attention);
				if (attnTmp != null) {
					attention.id = attnTmp.id;
				}
				allAttentions.add(attention);
			}
		}
	}
	
	/**
	 * Sends every entry of newAttentions as a FlightRoundRegister. Entries of cancelAttentions
	 * that have no id are deleted only locally; the others are joined into ids with commas, so ids
	 * "12" and "34" give "12,34".
	 */
	final void registerAttentions() {
		FlightStatusRegisterParam param = new FlightStatusRegisterParam();
		param.fstatusParam = new ArrayList<FlightRoundRegister>();
		for (FlightStatusAttention attention : newAttentions) {
			FlightRoundRegister register = new FlightRoundRegister();
			register.date = attention.date;
			register.flightNo = attention.flightNo;
			register.depAirport = attention.depAirport;
			register.arrAirport = attention.arrAirport;
			register.depCity = attention.depCity;
			register.arrCity = attention.arrCity;
			register.depTime = attention.depTimePlan;
			register.arrTime = attention.arrTimePlan;
			param.fstatusParam.add(register);
		}
		//整理要取消的关注,id不存在的从本地删除
		for (FlightStatusAttention attention : cancelAttentions) {
			if (TextUtils.isEmpty(attention.id)) {
				FlightStatusAttentionListResult.deleteFlightStatusAttention(attention);
			}
			else {
				if (TextUtils.isEmpty(param.ids)) {
					param.ids = attention.id;
				}
				else {
					param.ids = param.ids + "," + attention.id;
				}
			}
		}
		// The request is sent only when at least one leg is new; handleAttentionRegistration calls
		// this only with a non-empty newAttentions list.
		if (!QArrays.isEmpty(param.fstatusParam)) {
			Request.startRequest(param, ServiceMap.FLIGHT_STATUS_REGISTER, mHandler, 
					"正在关注此航班...", Request.RequestFeature.BLOCK);
		}
	}
	
	/**
	 * Unfollows every entry in cancelAttentions. Entries without an id are removed locally at
	 * once; if no entry has an id, no request is made and the item switches straight to "follow".
	 * Otherwise the FLIGHT_HLOGOUT_FSTATUS reply finishes the local cleanup.
	 */
	private void cancelAttentions() {
		HlogoutFstatusParam param = new HlogoutFstatusParam();
		//整理要取消的关注,id不存在的从本地删除
		for (FlightStatusAttention attention : cancelAttentions) {
			if (TextUtils.isEmpty(attention.id)) {
				FlightStatusAttentionListResult.deleteFlightStatusAttention(attention);
			}
			else {
				if (TextUtils.isEmpty(param.ids)) {
					param.ids = attention.id;
				}
				else {
					param.ids = param.ids + "," + attention.id;
				}
			}
		}
		if (!TextUtils.isEmpty(param.ids)) {
			Request.startRequest(param, ServiceMap.FLIGHT_HLOGOUT_FSTATUS, mHandler,
				getString(R.string.attention_list_wait_content), Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
		}
		else {
			updateAttentionItem(false);
		}
	}
	
	/**
	 * 去服务器请求订单详情
	 */
	private void requestOrderDetail(){
		// refer 2 marks an online order, per the inline note; any other value uses the local-order
		// endpoint. Both replies go to the same case in onMsgSearchComplete, and both need
		// orderDetailParam to be non-null.
		if (orderDetailParam.refer == 2) {// 线上机票订单
			Request.startRequest(orderDetailParam, ServiceMap.FLIGHT_OM_ORDER_DETAIL_ONLINE,
					mHandler, "正在刷新详情...", Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
		}else{
			Request.startRequest(orderDetailParam, ServiceMap.FLIGHT_OM_ORDER_DETAIL_LOCAL,
					mHandler, "正在刷新详情...", Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
		}
	}
	/**
	 * Puts the not-yet-stored legs in newAttentions and enforces the five-entry local limit. For
	 * example, with 4 stored and 2 new legs the total is 6, so 1 stored entry must go; the user
	 * sees it in a dialog and registration waits for confirmation. With an empty store or a total
	 * of five or fewer, it registers at once.
	 */
	private void handleAttentionRegistration() {
        if (!QArrays.isEmpty(allAttentions)) {
        	newAttentions.clear();
    		for (int i = 0; i < allAttentions.size(); i++) {
    			if (!FlightStatusAttentionListResult.isExistInFlightStatusAttentions(allAttentions.get(i))) {
    				newAttentions.add(allAttentions.get(i));
    			}
    		}

    		int newRegCount = newAttentions.size();
    		if (newRegCount > 0) {
    			List<FlightStatusAttention> localAttnList = FlightStatusAttentionListResult.getFlightStatusAttentions();
    			if (!QArrays.isEmpty(localAttnList)) {
    				int currRegCount = localAttnList.size();
        			cancelAttentions.clear();
        			// 本地最多保留 5 条关注，超出时从列表末尾挑出要取消的关注
        			if (newRegCount + currRegCount > 5) {
        				// Walks the stored list from its last index down, skips entries that are
        				// themselves new, and stops once the number needed (total minus 5) is
        				// collected; if there are too few candidates, the loop just ends.
        				for (int i = localAttnList.size(); --i >= 0; ) {
        					if (!newAttentions.contains(localAttnList.get(i))) {
        						cancelAttentions.add(localAttnList.get(i));
        					}
        					if (cancelAttentions.size() == newRegCount + currRegCount - 5) {
        						break;
        					}
        				}
        				// Each line of the dialog message is date, route, airline short name and
        				// flight number for one entry that will be dropped.
        				StringBuffer cancelFlightNo = new StringBuffer();
                        for (FlightStatusAttention attention : cancelAttentions) {
                        	cancelFlightNo.append(attention.date)
                                    .append(attention.depCity).append("-")
                                    .append(attention.arrCity)
                                    .append(attention.shortName)
                                    .append(attention.flightNo)
                                    .append("\n");
                        }
        				// Only the positive button calls registerAttentions; leaving the dialog
        				// any other way registers nothing and leaves cancelAttentions filled.
        				new AlertDialogBuilder(getContext())
        						.setTitle(R.string.attention_list_full)
        						.setMessage(String.format(getString(R.string.attention_list_full_remove), cancelFlightNo.toString()))
        						.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
        							@Override
        							public void onClick(DialogInterface dialog, int which) {
        								registerAttentions();
        							}
        						})
        						.show();
        				return;
        			}
    			}
    			registerAttentions();
    		}
        }
	}
	
	/**
	 * True when every leg is already in the local store, and also true for an empty list, which
	 * sends a click on the follow item down the unfollow path.
	 */
	private boolean allAttentionsRegistered() {
		for (FlightStatusAttention attention : allAttentions) {
			if (!FlightStatusAttentionListResult.isExistInFlightStatusAttentions(attention)) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 comes from the change page and the refund web page; the detail is
		// reloaded whatever the result code.
		if (requestCode == 1) {
			if (orderDetailParam != null) {
				requestOrderDetail();
			}
		}else if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			// The payment page reports what to do through the int extra "action"; a missing extra
			// reads as 0 and does nothing.
			case 0://TTS
				switch (data.getIntExtra("action", 0)) {
	            case 1:
	            	// Action 1 opens the payment result page with the returned result and the
	            	// current order.
	            	Bundle bundle = new Bundle();
					bundle.putSerializable("TTSPayResult", data.getSerializableExtra("TTSPayResult"));
					bundle.putSerializable(FlightOrderDetailResult.class.getSimpleName(), orderDetailResult);
					qStartActivity(FlightTTSPayResultActivity.class, bundle);
	            	break;
	            case 2:
	            case 3:
	            case 4:
        			// Actions 2 to 4 close this page and report RESULT_OK to its caller.
        			qBackForResult(Activity.RESULT_OK, null);
	                break;
	            case 5:
					// Action 5 forwards the payment page's own extras, with the order added, to
					// the processing page.
					Bundle bundle2 = data.getExtras();
					bundle2.putSerializable(FlightOrderDetailResult.class.getSimpleName(), orderDetailResult);
        			qStartActivity(FlightPaymentProcessingActivity.class, bundle2);
	            	break;
	            case 6:
	            	// Action 6 opens the flight search module through the app's scheme URL.
	            	qStartActivity("qunaraphonelife://flight/main?module=search", null);
	            	break;
	            case 9://重新请求订单详情
	            	requestOrderDetail();
	            	break;
	           default:
	        	   break;
				}
				break;
			}
		};
	}
	
	@Override
	public void onBackPressed() {
		// Every back press reports RESULT_OK, so the caller can treat returning from this page as
		// a cue to refresh.
		setResult(Activity.RESULT_OK);
		super.onBackPressed();
	}
	
	/**
	 * Shared listener for the Dbt dialog; its only job is to close the dialog with false.
	 */
	private final DbtDialogListener dbtDialogListener = new DbtDialogListener() {
		@Override
		public void onClick(DbtDialog dialog) {
			dialog.close(false);
		}
	};
	/**
	 * Chooses what to do by which view was clicked; the base class handles the click first.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.equals(tipLayout)) {
			// Loads the "flight" Dbt content and falls back to the default one when the loader
			// returns null.
			DbtResult.Dbt dbt = new DbtLoader(getContext(), mHandler).load("flight");
			if(dbt == null){
				dbt= DbtLoader.getDefaultDbt("flight");
			}
			DbtDialog dbtDialog = new DbtDialog(this,1, dbt, dbtDialogListener);
			dbtDialog.show();
		}else if(v.equals(agentInfoView.agentPhoneButton)){
			// With a vendor phone number, confirming the dialog opens the dialer with that number
			// filled in; without one, only a notice is shown.
			if(!TextUtils.isEmpty(orderDetailResult.data.vendorTel)){
				new AlertDialogBuilder(getContext())
				.setTitle(R.string.notice_phone_title2)
				.setMessage(getString(R.string.string_call_agent_todo)+orderDetailResult.data.vendorTel)
				.setPositiveButton(R.string.callBtn, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(Intent.ACTION_DIAL,
								Uri.parse("tel:" + orderDetailResult.data.vendorTel)));
					}
				})
				.setNegativeButton(R.string.cancel, null).show();
			}else{
				new AlertDialogBuilder(getContext())
				.setTitle(R.string.notice_phone_title2)
				.setMessage(R.string.string_no_agent_phone).setNegativeButton(R.string.sure, null)
				.show();
			}
		} else if (v.equals(nextStepButton)) {
			// A tag means the actId 4 action: open the flight search list using the first
			// departure leg's cities and date. No tag means pay.
			if (nextStepButton.getTag() != null) {
				OrderAction action = (OrderAction) nextStepButton.getTag();
				if (action != null) {
					FlightMixwayListParam param = new FlightMixwayListParam();
					param.depCity = orderDetailResult.data.dptinfo.get(0).depCity;
					param.arrCity = orderDetailResult.data.dptinfo.get(0).arrCity;
					param.goDate = orderDetailResult.data.dptinfo.get(0).depDate;
					Bundle bundle = new Bundle();
					bundle.putSerializable("flightListParam", param);
					qStartActivity(FlightMixwayListActivity.class, bundle);
				}
			}
			else {
				// Payment needs payInfo with at least one pay type; otherwise an alert is shown
				// and nothing starts.
				if (orderDetailResult.data.payInfo == null || QArrays.isEmpty(orderDetailResult.data.payInfo.payTypeList)) {
					qShowAlertMessage(R.string.notice, getString(R.string.tts_no_payment));
					return;
				}
				StatisticsUtils.getInstance().logEvent(101);
				TTSPayCommonInfo ttsPayCommonInfo = new TTSPayCommonInfo(orderDetailResult.data);
				// Passes 0, the same code the TTS branch of onActivityResult switches on.
				TTSPaymentActivity.start35(getContext(), ttsPayCommonInfo, 0);
			}
		}else if (v.equals(attentionTitleBarItem)) {
			// Collects the legs again if the list is empty; when every leg is already followed,
			// all of them go to cancelAttentions and are unfollowed, otherwise the missing ones
			// are registered.
			if (QArrays.isEmpty(allAttentions)) {
				collectAttentions();
			}
			if (allAttentionsRegistered()) {
				cancelAttentions.clear();
				cancelAttentions.addAll(allAttentions);
				cancelAttentions();
			}
			else {
				handleAttentionRegistration();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The image fetcher is created here, before bindOrderDetail, because tip logos may need
		// it; the hotel reply replaces it later.
		setContentView(R.layout.flight_order_detail_page);
		mImageFetcher = ImageFetcherFactory.create(this,100,0);
		if (myBundle != null) {
			orderDetailResult = (FlightOrderDetailResult) myBundle.getSerializable("FlightOrderDetailResult");
			orderDetailParam = (FlightOrderDetailParam) myBundle.getSerializable("FlightOrderDetailParam");
		}
		// Without an order result there is nothing to show, so the page closes right away.
		if (orderDetailResult == null) {
			finish();
		}
		else {
			//判断往返
			if (  !QArrays.isEmpty(orderDetailResult.data.dptinfo) &&  !QArrays.isEmpty(orderDetailResult.data.arrinfo) ){
				if(orderDetailResult.data.arrinfo.size()>0){
					tripType = "2";
				}else{
					tripType = "1";
				}
			}else{
				tripType = "1";
			}
			bindOrderDetail();
			//酒店推荐
			if (orderDetailResult != null && orderDetailResult.data.recHotel && hotelRecommendEnabled) {
				FlightDetail dptInfo = null;
				FlightOrderDetailResult.FlightOrderDetailData flightOrderDetailData = orderDetailResult.data;
				if (!QArrays.isEmpty(flightOrderDetailData.dptinfo)) {
					dptInfo = flightOrderDetailData.dptinfo.get(0);
				}
				if (dptInfo != null) {
					HotelRecommendParam hotelRecommendParam = new HotelRecommendParam();
					hotelRecommendParam.arrDate = dptInfo.arrDate;
					hotelRecommendParam.arrTime = dptInfo.arrTime;
					hotelRecommendParam.city = dptInfo.arrCity;
					hotelRecommendParam.fromPage = 2;
					hotelRecommendParam.userId = UserSession.getInstance().getUserId();
					hotelRecommendParam.userName = UserSession.getInstance().getUserName();
					hotelRecommendParam.uuid = UserSession.getInstance().getUuid();
					HotelRecommendView loadingView = new HotelRecommendViewBuilder(this, null).setLoading(true).showTitle().build();
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					hotelRecommendArea.addView(loadingView, params);
					Request.startRequest(hotelRecommendParam, ServiceMap.HOTEL_RECOMMEND, mHandler);
				}
			}

			//智能推荐
			FlightBizRecommendParam param=new FlightBizRecommendParam();
			if(orderDetailResult.data!=null){
				if(!QArrays.isEmpty(orderDetailResult.data.dptinfo)){
			    FlightDetail dptInfo=null;
				FlightDetail arrInfo=null;
				// With one outbound leg and a return list, arrival fields come from the first
				// return leg. With several departure legs, they come from the last departure leg,
				// so a two-leg connection reports the final arrival. With a single leg and no
				// return, arrival fields come from that same leg.
				if(tripType.equals("2")){
					if(orderDetailResult.data.dptinfo.size()==1){
						dptInfo= orderDetailResult.data.dptinfo.get(0);
						if(!QArrays.isEmpty(orderDetailResult.data.arrinfo)){
							arrInfo= orderDetailResult.data.arrinfo.get(0);
						}
					}else{
						int size=orderDetailResult.data.dptinfo.size();
						if(size>1){
							arrInfo=orderDetailResult.data.dptinfo.get(size-1);
							dptInfo=orderDetailResult.data.dptinfo.get(0);
						}
					}
				}else{
					if(orderDetailResult.data.dptinfo.size()==1){
						dptInfo=orderDetailResult.data.dptinfo.get(0);
					}else{
						int size=orderDetailResult.data.dptinfo.size();;
						if(size>1){
							arrInfo=orderDetailResult.data.dptinfo.get(size-1);
							dptInfo=orderDetailResult.data.dptinfo.get(0);
						}
					}
				}

				FlightBizRecommendParam.FlightBizParam bizParam=new FlightBizRecommendParam.FlightBizParam();
					bizParam.depAirport = dptInfo.depAirport;
					bizParam.depCity = dptInfo.depCity;
					bizParam.depTerminal = dptInfo.depTerminal;
					bizParam.depTime = dptInfo.depTime;
					bizParam.goDate = dptInfo.depDate;
					if(arrInfo!=null) {
						bizParam.arrAirport = arrInfo.arrAirport;
						bizParam.arrCity = arrInfo.arrCity;
						bizParam.arrTerminal = arrInfo.arrTerminal;
						bizParam.arrTime = arrInfo.arrTime;
						bizParam.arrDate = arrInfo.arrDate;
					}else{
						bizParam.arrAirport = dptInfo.arrAirport;
						bizParam.arrCity = dptInfo.arrCity;
						bizParam.arrTerminal = dptInfo.arrTerminal;
						bizParam.arrTime = dptInfo.arrTime;
						bizParam.arrDate = dptInfo.arrDate;
					}
				bizParam.airCode=dptInfo.airCode;
				bizParam.contactName=orderDetailResult.data.contactName;
				bizParam.mobile=orderDetailResult.data.contactPhone;
				bizParam.orderNo=orderDetailResult.data.orderNo;
				bizParam.orderStatus=""+orderDetailResult.data.orderStatus;
				// The trip type from above chooses "round" or "single" as the source label.
				if(tripType.equals("2")){
					bizParam.ttsSource="round";
				}else{
					bizParam.ttsSource="single";
				}
				param.param=bizParam;

				param.fromPage=102;// 订单详情页
				Request.startRequest(param, ServiceMap.BIZRECOMMEND, mHandler);
			  }
			}else{
				param.fromPage=102;// 订单详情页
				Request.startRequest(param, ServiceMap.BIZRECOMMEND, mHandler);
			}
			
			// The price prompt runs only when the launcher passed an earlier orderPrice and the
			// order status is 0 or 20. For example, old 1000 and new 900 build the "price down"
			// message from 900, 1000 and the difference 100.
			if(orderDetailParam != null && !TextUtils.isEmpty(orderDetailParam.orderPrice)){
				if (orderDetailResult.data.orderStatus == 0 ||  orderDetailResult.data.orderStatus == 20) {
					double oldPrice = PhoneValidator.parseDouble(orderDetailParam.orderPrice);
					double newPrice = PhoneValidator.parseDouble(orderDetailResult.data.orderPrice);
					if(oldPrice != newPrice){
						String priceTip = oldPrice > newPrice ?
							 getString(R.string.tts_price_down1) + PhoneValidator.formatPrice(newPrice) +
							getString(R.string.tts_price_down2) + PhoneValidator.formatPrice(oldPrice) +
							getString(R.string.tts_price_down3) + PhoneValidator.formatPrice(PhoneValidator.subtract(oldPrice, newPrice)) + 
							getString(R.string.tts_price_down4)
							: getString(R.string.tts_price_up1) +  PhoneValidator.formatPrice(newPrice) + 
							getString(R.string.tts_price_up2) + PhoneValidator.formatPrice(oldPrice) +
							getString(R.string.tts_price_up3) +  PhoneValidator.formatPrice(PhoneValidator.subtract(newPrice,oldPrice)) + 
							getString(R.string.tts_price_up4);
						// The dialog cannot be dismissed without a choice; "是" starts payment the
						// same way as the pay button, and "否" just closes it.
						new AlertDialogBuilder(getContext()).setTitle(R.string.notice)
								.setMessage(priceTip).setPositiveButton("是", new DialogInterface.OnClickListener(){
									@Override
									public void onClick(DialogInterface dialog, int which) {
										StatisticsUtils.getInstance().logEvent(101);
										TTSPayCommonInfo ttsPayCommonInfo = new TTSPayCommonInfo(orderDetailResult.data);
										TTSPaymentActivity.start35(getContext(), ttsPayCommonInfo, 0);
									}
								}).setNegativeButton("否",null)
								.setCancelable(false).show();
					}
				}
			}
		}
	}
	
	/**
	 * Static, so after the user closes the hotel recommendation, later instances in the same
	 * process skip that request.
	 */
	static boolean hotelRecommendEnabled=true;

	@Override
	public void onMsgSearchComplete(NetworkParam result) {
		super.onMsgSearchComplete(result);
		// Dispatches each reply by its ServiceMap key; keys not listed here are ignored.
		switch ((ServiceMap) result.key) {
		case HOTEL_RECOMMEND:
			// The loading view is removed for every reply, so a failed status leaves the area
			// empty.
			hotelRecommendArea.removeAllViews();
			HotelRecommendResult htResult = (HotelRecommendResult) result.result;
			if (htResult.bstatus.code == 0 && htResult.data != null) {
				ImageOptions options = new ImageOptions(getContext(), "png");
				options.compressFormat = Bitmap.CompressFormat.PNG;
				// Replaces the page's image fetcher with one that makes 103dip PNG images and a
				// placeholder; business recommendation icons that load later also use this
				// fetcher.
				mImageFetcher = ImageFetcherFactory.create(getContext(),options,
						BitmapHelper.dip2px(getContext(), 103),
						BitmapHelper.dip2px(getContext(),103),
						R.drawable.placeholder);
				final HotelRecommendResult.HotelRecommendData htRecommendData = htResult.data;
				// Closing removes the hotel view, resets the scroll bottom padding and turns the
				// static flag off for later pages.
				View.OnClickListener onCloseListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(),
								scrollView.getPaddingRight(), 0);
						hotelRecommendArea.removeAllViews();
						hotelRecommendEnabled=false;
					}
				};
				HotelRecommendView recommendView = new HotelRecommendViewBuilder(this, htRecommendData)
						.setLoading(false).showTitle().showCloseButton().setOnCloseListener(onCloseListener)
						.setImageFetcher(mImageFetcher).showPrice().showScore().showDistance().build();
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				hotelRecommendArea.addView(recommendView, params);
				// A red-package banner with content is added over the page at the bottom. A 40dip
				// bottom padding goes on the next-step bar when it is visible, otherwise on the
				// scroll view, so the last content is not covered.
				if (htRecommendData.redPkgInfo != null && !TextUtils.isEmpty(htRecommendData.redPkgInfo.content)) {
					View redPkgView = new HotelRecommendViewBuilder(this, htRecommendData).setOnCloseListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(),
									scrollView.getPaddingRight(), 0);
						}
					}).buildRedPackageView();
					FrameLayout.LayoutParams redPkgParams = new FrameLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
					addContentView(redPkgView, redPkgParams);
					if (nextStepLayout.getVisibility() == View.VISIBLE) {
						nextStepLayout.setPadding(nextStepLayout.getPaddingLeft(), nextStepLayout.getPaddingTop(), nextStepLayout.getPaddingRight(),
								BitmapHelper.dip2px(getContext(), 40));
					}
					else {
						scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(), scrollView.getPaddingRight(),
								BitmapHelper.dip2px(getContext(), 40));
					}
				}
			}
			break;
		case FLIGHT_STATUS_REGISTER:
			FlightStatusRegisterResult fstatusResult = (FlightStatusRegisterResult) result.result;
			if (fstatusResult.bstatus.code == 0) {
				// removeId lists server ids, separated by commas, that the server no longer keeps;
				// each non-empty id other than "0" is deleted locally.
				if (!TextUtils.isEmpty(fstatusResult.data.removeId)) {
					String[] removeIds = fstatusResult.data.removeId.split(",");
					for (String id : removeIds) {
						if (!TextUtils.isEmpty(id) && !"0".equals(id)) {
							FlightStatusAttentionListResult.deleteFlightStatusAttentionById(id);
						}
					}
				}
				// Returned ids match newAttentions by position: with [A, B] and id "101,0", A gets
				// 101 and is stored while B is skipped; ids beyond the list size are ignored.
				String[] ids = fstatusResult.data.id.split(",");
				int registerNum = newAttentions.size();
				if (!QArrays.isEmptyArray(ids)) {
					for (int i = 0; i < ids.length; i++) {
						if (!TextUtils.isEmpty(ids[i]) && !"0".equals(ids[i]) &&
								i < registerNum) {
							newAttentions.get(i).id = ids[i];
							FlightStatusAttentionListResult.addFlightStatusAttention(newAttentions.get(i));
						}
					}
				}
				if (!QArrays.isEmpty(cancelAttentions)) {
					cancelAttentions.clear();
				}
				showToast(fstatusResult.bstatus.des);
				// On success the item shows "cancel"; on failure it shows "follow" and an alert
				// shows the server message.
				updateAttentionItem(true);
			}
			else {
				updateAttentionItem(false);
				qShowAlertMessage(R.string.notice, fstatusResult.bstatus.des);
			}
			break;
		case FLIGHT_HLOGOUT_FSTATUS:
			// On success every pending cancel is deleted locally, the list is cleared and the item
			// shows "follow"; on failure the item stays "cancel" and the local store is unchanged.
			if (result.result.bstatus.code == 0) {
				showToast(result.result.bstatus.des);
				for (FlightStatusAttention attention : cancelAttentions) {
					FlightStatusAttentionListResult.deleteFlightStatusAttention(attention);
				}
				if (!QArrays.isEmpty(cancelAttentions)) {
					cancelAttentions.clear();
				}
				updateAttentionItem(false);
			}
			else {
				updateAttentionItem(true);
				qShowAlertMessage(getString(R.string.notice), result.result.bstatus.des);
			}
			break;
        case BIZRECOMMEND:
            if (result.result.bstatus.code == 0) {
            	final BizRecommendResult bzResult = (BizRecommendResult) result.result;
            	// Adds one button per recommendation. An activity of colorType 0 gets tag style 1;
            	// colorType 1 gets style 2 only while the preference stored under the
            	// recommendation id is true, which is the default.
            	if (bzResult.data.recommends != null && bzResult.data.recommends.size() > 0) {
            		for (int i = 0; i < bzResult.data.recommends.size(); i++) {
            			final BizRecommendResult.Recommend recommend = bzResult.data.recommends.get(i);
            			BizRecommedButton butn = new BizRecommedButton(this.getContext());
            			butn.setLabel(recommend.viewInfo.title);
            			if (recommend.viewInfo.activity != null && recommend.viewInfo.activity.size() > 0) {
            				if (recommend.viewInfo.activity.get(0).colorType == 0) {
            					butn.setBrcTag(recommend.viewInfo.activity.get(0).label, 1);
            				}
            				else if (recommend.viewInfo.activity.get(0).colorType == 1 && 
            						PreferenceUtils.getBoolean(recommend.viewInfo.id, true)) {
            					butn.setBrcTag(recommend.viewInfo.activity.get(0).label, 2);
            				}
            			}
            			// The icon comes from the bitmap cache when present; otherwise the current
            			// image fetcher loads it.
            			Bitmap icon = PreferenceUtils.getCachedBitmap(recommend.viewInfo.icon);
            			if (icon != null) {
            				butn.icon.setImageBitmap(icon);
            			}
            			else {
            				mImageFetcher.loadImage(recommend.viewInfo.icon, butn.icon);
            			}
            			butn.setOnClickListener(new ActivityClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A recommendation with an empty jump URL does nothing when
                                // tapped.
                                if (!TextUtils.isEmpty(recommend.jumpInfo.jumpUrl)) {
                                    qStartActivity(recommend.jumpInfo.jumpUrl, null);
                                }
                            }
                        }));
            			bizRecommendLayout.addButton(butn);
            		}
            	}
            }
            break;
        case FLIGHT_ORDER_TGQ_WAP:
        	FlightOrderTGQ2WapResult tgqResult = (FlightOrderTGQ2WapResult) result.result;
        	if (tgqResult.bstatus.code == 0) {
        		// A refund URL opens in WebActivity with request code 1, so returning from it
        		// reloads the order; a success reply without a URL does nothing.
        		if (tgqResult.data != null && !TextUtils.isEmpty(tgqResult.data.url)) {
					Bundle bundle = new Bundle();
					bundle.putString("url", tgqResult.data.url);
					bundle.putInt("open_type_key", 0);
					bundle.putString("title", "机票退改签");
					qStartActivityForResult(WebActivity.class, bundle, 1);
				}
        	}
        	else {
        	    qShowAlertMessage(R.string.notice, tgqResult.bstatus.des);
        	}
            break;
        case FLIGHT_OM_ORDER_DETAIL_ONLINE:
        case FLIGHT_OM_ORDER_DETAIL_LOCAL:
        	// The local variable hides the field; it is copied into the field before rebinding, so
        	// later clicks see the refreshed order.
        	FlightOrderDetailResult orderDetailResult = (FlightOrderDetailResult) result.result;
        	if (orderDetailResult.bstatus.code == 0) {
				this.orderDetailResult = orderDetailResult;
        		bindOrderDetail();
        	}
        	else if (orderDetailResult.bstatus.code == 600
        			|| orderDetailResult.bstatus.code == 601
        			|| orderDetailResult.bstatus.code == 602
        			|| orderDetailResult.bstatus.code == 603) {
        		qBackToActivity(MainActivity.class, null);
        		UserSession.getInstance().logout();
        		showToast(orderDetailResult.bstatus.des);
        	}
        	else {
        		qShowAlertMessage(R.string.notice, orderDetailResult.bstatus.des);
        	}
            break;
        default:
            break;
		}
	}

	/**
	 * A failed hotel request hides the hotel area; every other network error goes to the base
	 * class.
	 */
	@Override
	public void onNetError(NetworkParam param, int netType) {
		switch ((ServiceMap) param.key) {
		case HOTEL_RECOMMEND:
			hotelRecommendArea.setVisibility(View.GONE);
			break;
		default:
			super.onNetError(param, netType);
			break;
		}
	}
}
