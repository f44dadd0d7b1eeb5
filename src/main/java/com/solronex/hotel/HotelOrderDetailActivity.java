/*
 * Shows one hotel order's details from a HotelOrderDetailResult passed in through the launch
 * bundle, and runs the follow-up actions that the order offers. onCreate reads the param and the
 * result, wires the click listeners and calls bindOrderInfo to fill every section. It then
 * requests business recommendations and either offers to link the order to the account or to drop
 * a local copy of it. Clicks all go through onClick, which branches on the clicked view. Network
 * replies arrive in onMsgSearchComplete, keyed by ServiceMap, and screens started for a result
 * come back through onActivityResult under request codes 100 to 104. detailResult is the shared
 * state, and bindOrderInfo redraws the screen from it whenever a refreshed detail reply or a new
 * intent replaces it.
 */
package com.solronex.hotel;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solronex.MainActivity;
import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.dbt.DbtLoader;
import com.solronex.model.param.hotel.HotelApplyCashbackParam;
import com.solronex.model.param.hotel.HotelBizRecommendParam;
import com.solronex.model.param.hotel.HotelBookParam;
import com.solronex.model.param.hotel.HotelCommentEditParam;
import com.solronex.model.param.hotel.HotelDetailAroundParam;
import com.solronex.model.param.hotel.HotelDetailParam;
import com.solronex.model.param.hotel.HotelErrorAlertParam;
import com.solronex.model.param.hotel.HotelLinkOrder;
import com.solronex.model.param.hotel.HotelOrderCashBackParam;
import com.solronex.model.param.hotel.HotelOrderDetailParam;
import com.solronex.model.param.hotel.HotelOrderLinkParam;
import com.solronex.model.param.pay.TTSBalanceInfoParam;
import com.solronex.model.param.pay.TTSPayCommonInfo;
import com.solronex.model.response.DbtResult.Dbt;
import com.solronex.model.response.OTAInfo;
import com.solronex.model.response.OrderAction;
import com.solronex.model.response.WarmTip;
import com.solronex.model.response.hotel.DetailVouchInfo;
import com.solronex.model.response.hotel.HotelDetailResult;
import com.solronex.model.response.hotel.HotelInfo;
import com.solronex.model.response.hotel.HotelLocalOrderList;
import com.solronex.model.response.hotel.HotelLocalOrdersItem;
import com.solronex.model.response.hotel.HotelOrderDetailResult;
import com.solronex.model.response.hotel.HotelOrderDetailResult.HotelOrderInfo;
import com.solronex.model.response.hotel.HotelOrderDetailResult.InvoiceInfoDetail;
import com.solronex.model.response.hotel.HotelOrderDetailResult.ServicePhone;
import com.solronex.model.response.hotel.HotelOrderLinkResult;
import com.solronex.model.response.misc.BizRecommendResult;
import com.solronex.model.response.misc.BizRecommendResult.Recommend;
import com.solronex.model.response.pay.TTSAccountGetItemResult;
import com.solronex.model.response.pay.TTSBalanceInfoResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.pay.TTSPaymentActivity;
import com.solronex.pay.TTSPaymentBalancePswCreateActivity;
import com.solronex.uc.UCBalanceAccountActivity;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BStatusHandler;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.MainConstants;
import com.solronex.utils.MainConstants.INTENT_TO;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;
import com.solronex.view.BizRecommedButton;
import com.solronex.view.BizRecommedLayout;
import com.solronex.view.DashedLine;
import com.solronex.view.DbtDialog;
import com.solronex.view.ItemLayout;
import com.solronex.view.TitleBarItem;

import java.util.ArrayList;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;

public class HotelOrderDetailActivity extends BaseFlipActivity {
	/**
	 * Passed as the caller tag when the hotel detail screen is launched from this page.
	 */
	private static final String TAG = HotelOrderDetailActivity.class.getSimpleName();
	/**
	 * Share item in the title bar; clicking it starts sharing with the title and info from
	 * detailResult's shareInfo.
	 */
	private TitleBarItem titleBarItem;
	/** 入口来源 */
	private int fromType;
	/** 订单详情请求参数 */
	private HotelOrderDetailParam detailParam;
	/** 订单详情返回结果 */
	HotelOrderDetailResult detailResult;
	/**
	 * Compensation-tip row, shown by onCreate only when orderInfo.supportCompensate is true. A
	 * click opens a DbtDialog built from the "hotel" set, using the default set when the loader
	 * returns null.
	 */
	@ViewInject(id = R.id.ll_tip)
	View tipLayout;
	/** “温馨提示”控件 */
	@ViewInject(id = R.id.tv_warm_tip)
	private TextView warmTipText;
	/** “退订费用”控件 */
	@ViewInject(id = R.id.tv_refund_tips)
	private TextView refundTipsText;
	/**
	 * Title above the cancellation text; bindOrderInfo shows and hides both together, based on
	 * whether orderInfo.cancellation is empty.
	 */
	@ViewInject(id = R.id.tv_cancel_lation_title)
	private TextView cancellationTitleText;
	/** “取消说明”控件 */
	@ViewInject(id = R.id.tv_cancel_lation)
	private TextView cancellationText;
	/** 现金返还申请参数 */
	private HotelApplyCashbackParam cashbackParam;
	/**
	 * Optional injection, so this view may be absent from the layout; the recommendation handler
	 * checks it and its container for null before adding buttons.
	 */
	@ViewInject(id = R.id.bizRecommedLayout, optional = true)
	private BizRecommedLayout bizRecommedLayout;
	/**
	 * Stays hidden until at least one recommendation button has been added to bizRecommedLayout.
	 */
	@ViewInject(id = R.id.ll_bizRecommed, optional = true)
	private LinearLayout bizRecommendContainer;

	/** “担保金”相关 */
	@ViewInject(id = R.id.tv_guarantee)
	private TextView guaranteeText;
	/**
	 * Holds vouchRule. A rule longer than 120 characters is cut to 120 plus an ellipsis, and
	 * unfoldGuaranteeTipText then appears so that a click shows the full rule.
	 */
	@ViewInject(id = R.id.tv_guarantee_tip)
	private TextView guaranteeTipText;
	@ViewInject(id = R.id.tv_unfold_guarantee_tip)
	private TextView unfoldGuaranteeTipText;

	/** 联系人相关控件 */
	@ViewInject(id = R.id.tv_contact_info)
	private TextView contactInfoText;


	/** 底部操作按钮区域 */
	@ViewInject(id = R.id.ll_bottom_action)
	private LinearLayout bottomActionLayout;
	/** 下一步按钮 */
	@ViewInject(id = R.id.next)
	private Button nextButton;

	/**
	 * Coloured by orderStautsColor: 1 is gray, 2 is orange, 3 is blue; any other value keeps the
	 * layout's colour.
	 */
	@ViewInject(id = R.id.tv_order_status)
	private TextView orderStatusText;
	@ViewInject(id = R.id.tv_book_time)
	private TextView bookTimeText;
	@ViewInject(id = R.id.tv_ota_name)
	private TextView otaNameText;
	@ViewInject(id = R.id.iv_ota_logo)
	private ImageView otaLogoImage;
	@ViewInject(id = R.id.tv_order_num)
	private TextView orderNumText;
	/**
	 * The total price is the currency sign followed by totalPrice. referPriceText adds the
	 * reference-currency total in parentheses only when both reference fields are non-empty.
	 */
	@ViewInject(id = R.id.txOrderDetailTotalPrice)
	private TextView totalPriceText;
	@ViewInject(id = R.id.tv_order_refer_price)
	private TextView referPriceText;
	/**
	 * The order-price and delivery-fee lines appear only when the invoice carries a delivery fee
	 * above zero.
	 */
	@ViewInject(id = R.id.txOrderDetailPrice)
	private TextView priceText;
	@ViewInject(id = R.id.txOrderDetailPostPrice)
	private TextView postPriceText;
	@ViewInject(id = R.id.tv_payType)
	private TextView payTypeText;
	@ViewInject(id = R.id.tv_cashBack)
	private TextView cashBackText;
	@ViewInject(id = R.id.tv_showPreferRule)
	private TextView preferRuleText;
	/** 底部接收现金返回相关控件 */
	@ViewInject(id = R.id.ll_receive_cashBack)
	private LinearLayout cashBackLayout;
	/**
	 * The three stock buttons of the cash-back row. button1 requests cash back (action 4), button2
	 * opens the balance account (action 5) and button3 applies for cash back (action 7).
	 */
	@ViewInject(id = android.R.id.button1)
	private Button positiveButton;
	@ViewInject(id = android.R.id.button2)
	private Button negativeButton;
	@ViewInject(id = android.R.id.button3)
	private Button neutralButton;
	/** 现金返回动作 */
	private int actionId;
	@ViewInject(id = R.id.tv_hotelName)
	private TextView hotelNameText;
	@ViewInject(id = R.id.tv_roomType)
	private TextView roomTypeText;
	/**
	 * Room facilities row. fillPlaceholders reports whether any value was filled, and the row
	 * hides when none was.
	 */
	@ViewInject(id = R.id.ll_room_drvice)
	private HotelRoomInfoItem roomInfoItem;
	/** 客人信息中的房型、时间、住客信息等控件 */
	@ViewInject(id = R.id.tv_customers)
	private TextView customersText;
	/**
	 * Per-room guest blocks, used only when orderInfo.guestInfos is non-empty; otherwise the guest
	 * names go into customersText.
	 */
	@ViewInject(id = R.id.ll_guest_infos)
	private LinearLayout guestInfosLayout;
	@ViewInject(id = R.id.other)
	private TextView otherText;
	/** 报错相关控件 */
	@ViewInject(id = R.id.tv_error_report)
	private TextView errorReportText;
	/** 其他增值服务控件 */
	@ViewInject(id = R.id.ll_other_service)
	private LinearLayout otherServiceLayout;
	/**
	 * Map, hotel-detail and hotel-phone entries. In onClick, each layout and its icon share one
	 * branch, and that branch runs only when the matching hotelInfo field is non-empty.
	 */
	@ViewInject(id = R.id.ll_hotel_point)
	private LinearLayout hotelPointLayout;
	@ViewInject(id = R.id.iv_hotel_point)
	private ImageView hotelPointIcon;
	@ViewInject(id = R.id.ll_hotel_detail)
	private LinearLayout hotelDetailLayout;
	@ViewInject(id = R.id.iv_hotel_detail)
	private ImageView hotelDetailIcon;
	@ViewInject(id = R.id.ll_hotel_phone)
	private LinearLayout hotelPhoneLayout;
	@ViewInject(id = R.id.iv_hotel_phone)
	private ImageView hotelPhoneIcon;
	/** 服务电话控件 */
	@ViewInject(id = R.id.ll_service_phone)
	private LinearLayout servicePhoneLayout;
	/**
	 * Pay area holding nextButton, shown only when the action list contains actId 3 or 8.
	 */
	@ViewInject(id = R.id.bottom)
	private View bottomView;
	/**
	 * Gets one generated button for each action whose id is not 3, 4, 5, 7 or 8.
	 */
	@ViewInject(id = R.id.ll_actions)
	private LinearLayout actionsLayout;

	/**
	 * Visible only when orderInfo.commentable is true; it opens the comment editor for this hotel
	 * and order.
	 */
	@ViewInject(id=R.id.btn_comment_edit)
	private Button commentEditButton;

	/**
	 * Cash-tip notice built from orderInfo.cashTips, with its spans coloured red.
	 */
	@ViewInject(id=R.id.tv_receive_notice)
	private TextView receiveNoticeText;

	/** 发票相关 */
	@ViewInject(id = R.id.ll_invoice)
	private LinearLayout invoiceLayout;
	/** 发票信息 */
	@ViewInject(id = R.id.tv_invoice_info)
	private TextView invoiceInfoText;
	/** 收信地址 */
	@ViewInject(id = R.id.tv_post_address)
	private TextView postAddressText;
	/** 发票温馨提示 */
	@ViewInject(id = R.id.tv_invoice_warmtips)
	private TextView invoiceWarmTipsText;
	/** 联系发票的电话 */
	@ViewInject(id = R.id.btn_invoice_phone)
	private Button invoicePhoneButton;
	@ViewInject(id = R.id.tv_activityDesc)
	private TextView activityDescText;


	/**
	 * Add-to-calendar entry, visible only when MainConstants.enableDebug is set and
	 * checkInDateTime is non-empty.
	 */
	@ViewInject(id = R.id.txtCalendar)
	private TextView calendarText;

	/** 关联订单到当前账号 */
	static void requestOrderLink(HotelOrderDetailActivity activity) {
		// Builds a link request for this single order, identified by wrapperId, orderNo and
		// contactPhone, and sends it as a blocking, cancelable request. The reply is handled under
		// HOTEL_ORDER_LINK, where code 600 clears the login and falls back to bindOrder.
		HotelOrderLinkParam orderLinkParam = new HotelOrderLinkParam();
		orderLinkParam.orderList = new ArrayList<HotelLinkOrder>();
		HotelLinkOrder order = new HotelLinkOrder();
		order.wrapperId = activity.detailResult.data.otaInfo.wrapperId;
		order.orderNo = activity.detailResult.data.orderInfo.orderNo;
		order.contactPhone = activity.detailResult.data.orderInfo.contactPhone;
		orderLinkParam.orderList.add(order);
		Request.startRequest(orderLinkParam, ServiceMap.HOTEL_ORDER_LINK, activity.getHandler(),
				"正在关联订单...", RequestFeature.BLOCK, RequestFeature.CANCELABLE);
	}

	/** 酒店信息报错：0 位置，1 其他信息，其余为需确认的报错项 */
	static void reportError(HotelOrderDetailActivity activity, String item, int index) {
		// Every kind of report carries the hotel's name, city and sequence plus the current user's
		// name, phone and email. Each branch below adds only the fields for its own kind.
		HotelErrorAlertParam param = new HotelErrorAlertParam();
		param.hName = activity.detailResult.data.hotelInfo.hotelName;
		param.city = activity.detailResult.data.hotelInfo.cityName;
		param.hotelSeq = activity.detailResult.data.hotelInfo.hotelSeq;
		param.userName = UserSession.getInstance().getUserName();
		param.phone = UserSession.getInstance().getPhone();
		param.email = UserSession.getInstance().getEmail();
		if (index == 0) {
			param.location = activity.detailResult.data.hotelInfo.gpoint;
			HotelLocationReportActivity.launch(activity, param);
		} else if (index == 1) {
			param.hTel = activity.detailResult.data.hotelInfo.hotelPhone;
			param.hAddress = activity.detailResult.data.hotelInfo.hotelAddress;
			HotelOtherInfoReportActivity.start(activity, param);
		} else {
			// Index 2 sets isCloseDown and index 3 sets isDecorating; a higher index sends both
			// flags as false. The chosen item's text fills the confirmation message, and the
			// confirm listener receives the prepared param.
			param.isCloseDown = index == 2;
			param.isDecorating = index == 3;
			new AlertDialogBuilder(activity)
					.setMessage(activity.getString(R.string.hotel_err_report_content, item))
					.setPositiveButton(activity.getString(R.string.sure), new ErrorReportConfirmListener(activity, param))
					.setNegativeButton(activity.getString(R.string.cancel), new ErrorReportCancelListener(activity)).show();
		}
	}

	/**
	 * Launches without a fromType, so onCreate reads 0. Back navigation then returns to the hotel
	 * order list in MainActivity instead of finishing with a result.
	 */
	public static void start(ActivityLauncher activityLauncher, HotelOrderDetailParam param, HotelOrderDetailResult result) {
		Bundle data = new Bundle();
		data.putSerializable("HotelOrderDetailParam", param);
		data.putSerializable("HotelOrderDetailResult", result);
		activityLauncher.qStartActivity(HotelOrderDetailActivity.class, data);
	}

	final void bindOrder() {
		// Uses the same single-order payload as requestOrderLink, but hands it to a login dialog
		// as JSON under request code 104, so the link is made together with a fresh login. The
		// outcome returns through onActivityResult as a jsonData extra, and the contact phone is
		// attached as a further extra after build.
		LoginDialogBuilder dialogBuilder = new LoginDialogBuilder(getContext(), 20, true);
		HotelOrderLinkParam orderLinkParam = new HotelOrderLinkParam();
		orderLinkParam.orderList = new ArrayList<HotelLinkOrder>();
		HotelLinkOrder order = new HotelLinkOrder();
		order.wrapperId = detailResult.data.otaInfo.wrapperId;
		order.orderNo = detailResult.data.orderInfo.orderNo;
		order.contactPhone = detailResult.data.orderInfo.contactPhone;
		orderLinkParam.orderList.add(order);
		dialogBuilder.withExtra(JSON.toJSONString(orderLinkParam));
		dialogBuilder.withRequestCode(104).build().withExtra(detailResult.data.orderInfo.contactPhone).show();
	}


	/**
	 * Marks the launch with fromType 3 and request code 3. onBackPressed then sets RESULT_OK and
	 * finishes instead of jumping to the order list.
	 */
	public static void startForResult(ActivityLauncher activityLauncher, HotelOrderDetailParam param,HotelOrderDetailResult result) {
		Bundle data = new Bundle();
		data.putSerializable("HotelOrderDetailParam", param);
		data.putSerializable("HotelOrderDetailResult", result);
		data.putInt("fromType", 3);
		activityLauncher.qStartActivityForResult(HotelOrderDetailActivity.class, data, 3);
	}
	@SuppressWarnings("deprecation")
	private void bindOrderInfo() {
		// Can run many times, so each section sets both its shown and hidden states and removes
		// the views it added on an earlier pass. If the order, hotel or OTA info is missing, the
		// screen leaves through onBackPressed before any view is touched.
		HotelOrderInfo orderInfo = detailResult.data.orderInfo;
		HotelInfo hotelInfo = detailResult.data.hotelInfo;
		OTAInfo otaInfo = detailResult.data.otaInfo;
		if (orderInfo == null || hotelInfo == null || otaInfo == null) {
			onBackPressed();
			return;
		}
		if(!TextUtils.isEmpty(orderInfo.activityDesc)){
			activityDescText.setVisibility(View.VISIBLE);
			activityDescText.setText(orderInfo.activityDesc);
		}
		orderStatusText.setText(orderInfo.orderStatus);
		if (orderInfo.orderStautsColor == 1) {
			orderStatusText.setTextColor(getResources().getColor(R.color.common_color_gray));
		} else if (orderInfo.orderStautsColor == 2) {
			orderStatusText.setTextColor(getResources().getColor(R.color.common_color_orange));
		} else if (orderInfo.orderStautsColor == 3) {
			orderStatusText.setTextColor(getResources().getColor(R.color.common_color_blue));
		}
		bookTimeText.setText(getString(R.string.book_time) + orderInfo.orderDate);
		otaNameText.setText("代理商:" + otaInfo.otaName);
		otaNameText.setVisibility(TextUtils.isEmpty(otaInfo.otaName) ? View.GONE : View.VISIBLE);

		if (TextUtils.isEmpty(otaInfo.otaLogo)) {
			otaLogoImage.setVisibility(View.GONE);
		} else {
			otaLogoImage.setVisibility(View.VISIBLE);
			mImageFetcher.loadImage(otaInfo.otaLogo, otaLogoImage);
		}
		DetailVouchInfo vouchInfo = orderInfo.vouchInfo;
		if (vouchInfo != null) {
			// The deposit line needs a non-empty amount that is not the string "0".
			if (!TextUtils.isEmpty(vouchInfo.vouchMoney) && !"0".equals(vouchInfo.vouchMoney)) {
				guaranteeText.setVisibility(View.VISIBLE);
				guaranteeText.setText("担保金：" + orderInfo.currencySign + vouchInfo.vouchMoney);
				// The help icon and click listener are added only when an unlock description
				// exists; a click then shows that description through onClick.
				if (TextUtils.isEmpty(vouchInfo.vouchUnlockDesc)) {
					guaranteeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				} else {
					guaranteeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.help, 0);
					guaranteeText.setCompoundDrawablePadding(20);
					guaranteeText.setOnClickListener(new ActivityClickListener(this));
				}
			}
			if (TextUtils.isEmpty(vouchInfo.vouchRule)) {
				guaranteeTipText.setVisibility(View.GONE);
				unfoldGuaranteeTipText.setVisibility(View.GONE);
			} else {
				// Example: a 150-character rule shows its first 120 characters plus "…", and the
				// unfold link shows all 150 when clicked.
				if (vouchInfo.vouchRule.length() > 120) {
					guaranteeTipText.setText(vouchInfo.vouchRule.substring(0, 120) + "…");
					guaranteeTipText.setVisibility(View.VISIBLE);
					unfoldGuaranteeTipText.setVisibility(View.VISIBLE);
					unfoldGuaranteeTipText.setOnClickListener(new ActivityClickListener(this));
				} else {
					guaranteeTipText.setVisibility(View.VISIBLE);
					guaranteeTipText.setText(vouchInfo.vouchRule);
					unfoldGuaranteeTipText.setVisibility(View.GONE);
				}
			}
		} else {
			guaranteeText.setVisibility(View.GONE);
			guaranteeTipText.setVisibility(View.GONE);
			unfoldGuaranteeTipText.setVisibility(View.GONE);
		}
		// Each of the up to three lines gets a newline in front only when the buffer already holds
		// text, so the first line has no blank above it. With all three fields empty the view
		// hides.
		StringBuffer orderNo = new StringBuffer();
		if (!TextUtils.isEmpty(orderInfo.orderNo)) {
			orderNo.append(getString(R.string.order_num)).append(orderInfo.orderNo);
		}
		if (!TextUtils.isEmpty(orderInfo.otaOrderNo)) {
			orderNo.append(orderNo.length() == 0 ? "" : "\n");
			orderNo.append("代理商订单号:").append(orderInfo.otaOrderNo);
		}
		if (!TextUtils.isEmpty(orderInfo.otaOrderNoCode)) {
			orderNo.append(orderNo.length() == 0 ? "" : "\n");
			orderNo.append("代理商订单查询密码:").append(orderInfo.otaOrderNoCode);
		}
		orderNumText.setVisibility(orderNo.length() == 0?View.GONE : View.VISIBLE);
		orderNumText.setText(orderNo.toString());
		totalPriceText.setText(orderInfo.currencySign + orderInfo.totalPrice);
		if (!TextUtils.isEmpty(orderInfo.referCurrencySign) && !TextUtils.isEmpty(orderInfo.referTotalPrice)){
			referPriceText.setText("(" + orderInfo.referCurrencySign + orderInfo.referTotalPrice + ")");
		}
		// A delivery fee above zero splits the total into an order-price line and a delivery-fee
		// line; otherwise only the total is shown.
		if(detailResult.data.invoiceInfo != null && detailResult.data.invoiceInfo.invoicePostMoney > 0){
			postPriceText.setVisibility(View.VISIBLE);
			priceText.setVisibility(View.VISIBLE);
			postPriceText.setText("配送费:" + orderInfo.currencySign + detailResult.data.invoiceInfo.invoicePostMoney);
			priceText.setText("订单价:" + orderInfo.currencySign + orderInfo.roomPrice);
		}else{
			priceText.setVisibility(View.GONE);
			postPriceText.setVisibility(View.GONE);
		}
		// The deposit, pay-at-hotel and pay-type lines follow the same rule of a newline only when
		// the buffer is not empty. The view hides when all three are missing.
		StringBuffer priceBuffer = new StringBuffer();
		if(!TextUtils.isEmpty(orderInfo.prepayAmount)){
			priceBuffer.append("支付定金：").append(orderInfo.currencySign + orderInfo.prepayAmount);
		}
		if(!TextUtils.isEmpty(orderInfo.overagePrice)){
			priceBuffer.append(priceBuffer.length() >0 ? "\n" : "");
			priceBuffer.append("到店支付：").append(orderInfo.currencySign + orderInfo.overagePrice);
		}

		if(!TextUtils.isEmpty(orderInfo.payType)){
			priceBuffer.append(priceBuffer.length() >0 ? "\n" : "");
			priceBuffer.append(getString(R.string.pay_type, orderInfo.payType));
		}

		payTypeText.setVisibility(priceBuffer.length() == 0?View.GONE : View.VISIBLE);
		payTypeText.setText(priceBuffer.toString());

		hotelNameText.setText(hotelInfo.hotelName);
		StringBuffer addressBuffer = new StringBuffer();
		if (!TextUtils.isEmpty(hotelInfo.hotelAddress)) {
			addressBuffer.append("地址：").append(hotelInfo.hotelAddress);
		}
		if(!TextUtils.isEmpty(hotelInfo.roomName)){
			// With no address, the room line starts without a newline; with neither field, the
			// view hides.
			addressBuffer.append(addressBuffer.length()>0 ? "\n房型：" : "房型：").append(hotelInfo.roomName);
		}
		roomTypeText.setVisibility(addressBuffer.length()==0 ? View.GONE : View.VISIBLE);
		roomTypeText.setText(addressBuffer.toString());
		this.cashBackText.setVisibility(!TextUtils.isEmpty(orderInfo.ptTypeDesc) ? View.VISIBLE : View.GONE);
		this.cashBackText.setText(getString(R.string.cashBack1, orderInfo.ptTypeDesc));

		// The prefer-rule link shows whenever preferRule is non-empty, and a click displays the
		// rule text.
		preferRuleText.setVisibility(TextUtils.isEmpty(orderInfo.preferRule) ? View.GONE : View.VISIBLE);
		preferRuleText.setOnClickListener(new ActivityClickListener(this));

		boolean visible = roomInfoItem
				.fillPlaceholders(hotelInfo.bedType, hotelInfo.breakfast, hotelInfo.webfree, hotelInfo.roomArea, hotelInfo.floor);
		roomInfoItem.setVisibility(visible ? View.VISIBLE : View.GONE);
		// The arrival date is optional, but the room-count line is always appended, so this text
		// is never empty.
		StringBuffer customer = new StringBuffer();
		if (!TextUtils.isEmpty(orderInfo.staytime)) {
			customer.append(getString(R.string.arrive_date) + "：" + orderInfo.staytime);
		}
		customer.append(customer.length() == 0 ? "" : "\n");
		customer.append(getString(R.string.room_num)).append("：").append(orderInfo.bookNum);
		// Without structured guest info, the guest names are numbered from 1, and the arrival time
		// and other requirements go into the same text block. The per-room area and otherText stay
		// hidden.
		if (QArrays.isEmptyCollection(orderInfo.guestInfos)) {
			for (int i = 0; orderInfo.guestNames != null && i < orderInfo.guestNames.size(); i++) {
				customer.append("\n").append(getString(R.string.customer, i + 1)).append("：").append(orderInfo.guestNames.get(i));
			}
			if (!TextUtils.isEmpty(orderInfo.arriveTime)) {
				customer.append("\n" + getString(R.string.arrive_time) + "：" + orderInfo.arriveTime);
			}
			if (!TextUtils.isEmpty(orderInfo.otherRequire)) {
				customer.append("\n其他要求：" + orderInfo.otherRequire);
			}
			customersText.setText(customer.toString());
			guestInfosLayout.setVisibility(View.GONE);
			otherText.setVisibility(View.GONE);
		} else {
			customersText.setText(customer.toString());
			customersText.setVisibility(customer.length() == 0 ? View.GONE : View.VISIBLE);
			guestInfosLayout.setVisibility(View.VISIBLE);
			// Emptied before rebuilding so that a second bind does not duplicate the room blocks.
			guestInfosLayout.removeAllViews();
			for (int i = 0; i < orderInfo.guestInfos.size(); i++) {
				HotelBookParam.GuestInfo guestInfo = orderInfo.guestInfos.get(i);
				StringBuffer buffer = new StringBuffer();
				// Each room block names only the first adult in adultNames.
				buffer.append("房间").append(i + 1).append("入住人：").append(guestInfo.adultNames[0]).append("\n");
				buffer.append("入住成人：").append(guestInfo.adultsNum).append("名\n");
				buffer.append("入住儿童：").append(guestInfo.childrenNum).append("名");
				// Each age is followed by "、", and the last separator is then swapped for ")". For
				// example, ages 3 and 5 become "(3、5)".
				if (!QArrays.isEmptyArray(guestInfo.childrenAges)) {
					buffer.append("(");
					for (String childrenAge : guestInfo.childrenAges) {
						buffer.append(childrenAge).append("、");
					}
					buffer.replace(buffer.length() - 1, buffer.length(), ")");
				}
				if (!TextUtils.isEmpty(guestInfo.bedType)) {
					buffer.append("\n床型偏好：").append(guestInfo.bedType);
				}
				TextView textView = new TextView(this);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				textView.setText(buffer.toString());
				textView.setTextColor(getResources().getColor(R.color.common_color_gray));
				int p = BitmapHelper.dip2px(this, 5);
				textView.setPadding(p, p, p, p);
				guestInfosLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				// Dashed separators go only between room blocks, not after the last one; three
				// rooms get two lines.
				if (i != orderInfo.guestInfos.size() - 1) {
					guestInfosLayout.addView(new DashedLine(getContext()), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BitmapHelper.px(1)));
				}
			}
			// In this layout, arrival time and other requirements move to otherText, which hides
			// when both are empty.
			StringBuffer other = new StringBuffer();
			if (!TextUtils.isEmpty(orderInfo.arriveTime)) {
				other.append(getString(R.string.arrive_time)).append("：").append(orderInfo.arriveTime);
			}
			if (!TextUtils.isEmpty(orderInfo.otherRequire)) {
				other.append("\n其他要求：" + orderInfo.otherRequire);
			}
			otherText.setText(other.toString());
			otherText.setVisibility(TextUtils.isEmpty(other.toString()) ? View.GONE : View.VISIBLE);
		}


		StringBuffer contact = new StringBuffer();
		contact.append(TextUtils.isEmpty(orderInfo.contactName) ? "" : getString(R.string.contact) + "：" + orderInfo.contactName);
		if (!TextUtils.isEmpty(orderInfo.contactPhone)) {
			contact.append(contact.length() == 0 ? "" : "\n");
			contact.append("电话号码：");
			// Phones longer than seven characters keep the first three characters and everything
			// from index 7 on, with four asterisks in between. For example, 12345678901 becomes
			// 123****8901. Shorter numbers show in full.
			if (orderInfo.contactPhone.length() > 7) {
				contact.append(orderInfo.contactPhone.substring(0, 3)).append("****").append(orderInfo.contactPhone.substring(7));
			} else {
				contact.append(orderInfo.contactPhone);
			}
		}
		if (!TextUtils.isEmpty(orderInfo.contactEmail)) {
			contact.append(contact.length() == 0 ? "" : "\n");
			contact.append("邮箱：").append(orderInfo.contactEmail);
		}
		// Shown only when the built text is longer than three characters.
		contactInfoText.setVisibility(contact.length() > 3 ? View.VISIBLE : View.GONE);
		contactInfoText.setText(contact.toString());
		calendarText.setVisibility(MainConstants.enableDebug && !TextUtils.isEmpty(orderInfo.checkInDateTime) ? View.VISIBLE : View.GONE);
		// Each non-null service phone adds a title, an optional web entry with a dashed line under
		// it, and a call entry. When a web entry exists, the call entry uses the tail background
		// and no top margin, so the pair reads as one rounded group.
		if (detailResult.data.servicePhones != null && detailResult.data.servicePhones.length > 0) {
			servicePhoneLayout.setVisibility(View.VISIBLE);
			// 保留前两个固定子控件，移除之前动态添加的电话项
			for (int i = servicePhoneLayout.getChildCount() - 1; i >= 2; i--) {
				servicePhoneLayout.removeViewAt(i);
			}
			for (int i = 0; i < detailResult.data.servicePhones.length; i++) {
				ServicePhone phone = detailResult.data.servicePhones[i];
				if (phone != null) {
					int dp = BitmapHelper.dip2px(this, 10);
					TextView textView = new TextView(this);
					textView.setText(phone.title);
					textView.setTextColor(Color.BLACK);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					textView.setPadding(dp, dp, dp, 0);
					servicePhoneLayout.addView(textView);
					boolean hasUrl = !TextUtils.isEmpty(phone.httpMenu) && !TextUtils.isEmpty(phone.httpUrl);
					if (hasUrl) {
						ItemLayout itemLayout = new ItemLayout(this);
						itemLayout.setBackgroundResource(R.drawable.round_head_bg);
						itemLayout.setPadding(dp, dp, dp, dp);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						params.setMargins(dp, dp, dp, 0);
						itemLayout.setLayoutParams(params);
						itemLayout.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
						itemLayout.setText(phone.httpMenu);
						itemLayout.setTextColor(getResources().getColorStateList(R.color.filter_color_black));
						itemLayout.setIcon(getResources().getDrawable(R.drawable.mini_url));
						itemLayout.setOnClickListener(new ActivityClickListener(new ServicePhoneUrlListener(this, phone)));
						servicePhoneLayout.addView(itemLayout);
						DashedLine line = new DashedLine(getContext());
						LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BitmapHelper.px(1));
						lineParams.setMargins(BitmapHelper.px(20), 0, BitmapHelper.px(20), 0);
						line.setLayoutParams(lineParams);
						servicePhoneLayout.addView(line);
					}
					ItemLayout itemLayout = new ItemLayout(this);
					itemLayout.setBackgroundResource(hasUrl ? R.drawable.round_tail_bg : R.drawable.round_bg);
					itemLayout.setPadding(dp, dp, dp, dp);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(dp, hasUrl ? 0 : dp, dp, dp);
					itemLayout.setLayoutParams(params);
					itemLayout.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					itemLayout.setText(phone.menu);
					itemLayout.setTextColor(getResources().getColorStateList(R.color.filter_color_black));
					itemLayout.setIcon(getResources().getDrawable(R.drawable.mini_phone));
					itemLayout.setOnClickListener(new ActivityClickListener(new ServicePhoneCallListener(this, phone)));
					servicePhoneLayout.addView(itemLayout);
				}
			}
		} else {
			servicePhoneLayout.setVisibility(View.GONE);
		}
		// Needs at least one of gpoint, hotelSeq or hotelPhone. Entries with data are added first
		// and missing ones after them as INVISIBLE views, which still take layout space. With only
		// hotelSeq and hotelPhone, the order is detail, then phone, then an invisible map entry.
		// The error-report link follows hotelSeq.
		if (!TextUtils.isEmpty(hotelInfo.gpoint) || !TextUtils.isEmpty(hotelInfo.hotelSeq) || !TextUtils.isEmpty(hotelInfo.hotelPhone)) {
			otherServiceLayout.setVisibility(View.VISIBLE);
			otherServiceLayout.removeAllViewsInLayout();
			ArrayList<LinearLayout> layouts = new ArrayList<LinearLayout>(3);
			if (!TextUtils.isEmpty(hotelInfo.gpoint)) {
				otherServiceLayout.addView(hotelPointLayout);
				hotelPointLayout.setVisibility(View.VISIBLE);
			} else {
				layouts.add(hotelPointLayout);
			}
			if (!TextUtils.isEmpty(hotelInfo.hotelSeq)) {
				otherServiceLayout.addView(hotelDetailLayout);
				hotelDetailLayout.setVisibility(View.VISIBLE);
				errorReportText.setVisibility(View.VISIBLE);
			} else {
				layouts.add(hotelDetailLayout);
				errorReportText.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(hotelInfo.hotelPhone)) {
				otherServiceLayout.addView(hotelPhoneLayout);
				hotelPhoneLayout.setVisibility(View.VISIBLE);
			} else {
				layouts.add(hotelPhoneLayout);
			}
			for (LinearLayout layout : layouts) {
				layout.setVisibility(View.INVISIBLE);
				otherServiceLayout.addView(layout);
			}
		} else {
			otherServiceLayout.setVisibility(View.GONE);
		}
		commentEditButton.setVisibility(detailResult.data.orderInfo.commentable?View.VISIBLE : View.GONE);
		//温馨提示
		warmTipText.setVisibility(TextUtils.isEmpty(orderInfo.aheadWarmTips) ? View.GONE : View.VISIBLE);
		warmTipText.setText(getString(R.string.warm_tips) + "\n" + orderInfo.aheadWarmTips);
		//退订费用
		refundTipsText.setVisibility(TextUtils.isEmpty(orderInfo.refundTips)?View.GONE:View.VISIBLE);
		refundTipsText.setText(orderInfo.refundTips);
		//取消说明
		cancellationText.setVisibility(TextUtils.isEmpty(orderInfo.cancellation) ? View.GONE : View.VISIBLE);
		cancellationTitleText.setVisibility(TextUtils.isEmpty(orderInfo.cancellation) ? View.GONE : View.VISIBLE);
		cancellationText.setText(orderInfo.cancellation);

		//去支付行为
		bottomView.setVisibility(View.GONE);
		cashBackLayout.setVisibility(View.GONE);
		positiveButton.setVisibility(View.GONE);
		negativeButton.setVisibility(View.GONE);
		bottomActionLayout.setVisibility(View.GONE);
		actionsLayout.removeAllViewsInLayout();
		// 3 or 8 labels the pay button, 4 the cash-back request button, 5 the balance button and 7
		// the cash-back application button. Action 7 also creates cashbackParam with the action's
		// msg as its tip. Both 4 and 7 record actionId, which requestCashBack sends; when both
		// appear, the later one in the list wins. Any other id becomes a generated button handled
		// by OrderActionClickListener.
		for (OrderAction action : detailResult.data.actions) {
			if (action.actId == 3 || action.actId == 8) {
				bottomView.setVisibility(View.VISIBLE);
				nextButton.setText(action.menu);
				nextButton.setOnClickListener(new ActivityClickListener(this));
			} else if (action.actId == 4) {
				cashBackLayout.setVisibility(View.VISIBLE);
				positiveButton.setVisibility(View.VISIBLE);
				actionId = action.actId;
				positiveButton.setText(action.menu);
				positiveButton.setOnClickListener(new ActivityClickListener(this));
			} else if (action.actId == 5) {
				cashBackLayout.setVisibility(View.VISIBLE);
				negativeButton.setVisibility(View.VISIBLE);
				negativeButton.setText(action.menu);
				negativeButton.setOnClickListener(new ActivityClickListener(this));
			} else if (action.actId == 7) {
				cashBackLayout.setVisibility(View.VISIBLE);
				neutralButton.setVisibility(View.VISIBLE);
				neutralButton.setText(action.menu);
				actionId = action.actId;
				cashbackParam = new HotelApplyCashbackParam();
				cashbackParam.tip = action.msg;
				neutralButton.setOnClickListener(new ActivityClickListener(this));
			} else {
				if (bottomActionLayout.getVisibility() != View.VISIBLE) {
					bottomActionLayout.setVisibility(View.VISIBLE);
				}
				Button button = new Button(this);
				button.setBackgroundResource(R.drawable.button_white_bg_selector);
				button.setText(action.menu);
				button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				button.setTextColor(getResources().getColorStateList(R.color.button_white_txcolor_selector));
				button.setOnClickListener(new OrderActionClickListener(this, action, orderInfo, otaInfo));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.bottomMargin = 8;
				actionsLayout.addView(button, params);
			}
		}

		// Tips are appended one after another, and each colorSpan pair is a range inside its own
		// tip, shifted by where that tip starts. For example, a span of 2 to 4 in a tip that
		// starts after 10 characters colours positions 12 to 14.
		if(!QArrays.isEmptyCollection(orderInfo.cashTips)){
			SpannableStringBuilder builder = new SpannableStringBuilder();
			for (int index=0; index<orderInfo.cashTips.size(); index++){
				WarmTip tip = orderInfo.cashTips.get(index);
				int startLength = builder.length();
				builder.append(tip.text);
				for (int k = 0; tip.colorSpan != null && k < tip.colorSpan.length; k++) {
					// A pair with a negative start, or an end beyond the text built so far, is
					// skipped.
					if (tip.colorSpan[k][0] >= 0 && tip.colorSpan[k][1] <= builder.length()) {
						builder.setSpan(new ForegroundColorSpan(Color.RED), tip.colorSpan[k][0] + startLength, tip.colorSpan[k][1] + startLength,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
			receiveNoticeText.setText(builder);
			receiveNoticeText.setVisibility(View.VISIBLE);
		}else{
			receiveNoticeText.setVisibility(View.GONE);
		}

		InvoiceInfoDetail invoiceInfo = detailResult.data.invoiceInfo;
		// No invoice, or invoiceGetType 0, hides the section. Type 1 starts with the delivery
		// method postType, and any other type starts with invoiceGetTypeDesc. Content, type and
		// title lines follow only when they are non-empty.
		if (invoiceInfo != null && invoiceInfo.invoiceGetType != 0) {
			invoiceLayout.setVisibility(View.VISIBLE);
			StringBuffer invoiceInfoBuffer;
			switch (invoiceInfo.invoiceGetType) {
			case 1:
				invoiceInfoBuffer = new StringBuffer();
				invoiceInfoBuffer.append("发票配送方式:").append(invoiceInfo.postType);
				if (!TextUtils.isEmpty(invoiceInfo.invoiceContent)) {
					invoiceInfoBuffer.append("\n发票内容:").append(invoiceInfo.invoiceContent);
				}
				if (!TextUtils.isEmpty(invoiceInfo.invoiceType)) {
					invoiceInfoBuffer.append("\n发票类型:").append(invoiceInfo.invoiceType);
				}
				if (!TextUtils.isEmpty(invoiceInfo.invoiceTitle)) {
					invoiceInfoBuffer.append("\n发票抬头:").append(invoiceInfo.invoiceTitle);
				}
				break;
			default:
				invoiceInfoBuffer = new StringBuffer();
				invoiceInfoBuffer.append("发票领取方式:").append(invoiceInfo.invoiceGetTypeDesc);
				if (!TextUtils.isEmpty(invoiceInfo.invoiceContent)) {
					invoiceInfoBuffer.append("\n发票内容:").append(invoiceInfo.invoiceContent);
				}
				if (!TextUtils.isEmpty(invoiceInfo.invoiceType)) {
					invoiceInfoBuffer.append("\n发票类型:").append(invoiceInfo.invoiceType);
				}
				if (!TextUtils.isEmpty(invoiceInfo.invoiceTitle)) {
					invoiceInfoBuffer.append("\n发票抬头:").append(invoiceInfo.invoiceTitle);
				}
				break;
			}
			invoiceInfoText.setText(invoiceInfoBuffer.toString());
			// The listener is set on every bind, but the button is visible only when
			// invoiceGetPhone is non-empty. onClick checks the phone again and shows an alert when
			// it is missing.
			invoicePhoneButton.setOnClickListener(new ActivityClickListener(this));
			invoicePhoneButton.setVisibility(TextUtils.isEmpty(invoiceInfo.invoiceGetPhone) ? View.GONE : View.VISIBLE);
			StringBuffer postAddressBuffer = new StringBuffer();
			if (!TextUtils.isEmpty(invoiceInfo.invoiceContactName)) {
				postAddressBuffer.append("收件人:").append(invoiceInfo.invoiceContactName);
			}
			if (!TextUtils.isEmpty(invoiceInfo.invoiceContactPhone)) {
				postAddressBuffer.append(postAddressBuffer.length() == 0 ? "" : "\n");
				postAddressBuffer.append("手机号码:").append(invoiceInfo.invoiceContactPhone);
			}
			if (!TextUtils.isEmpty(invoiceInfo.postAddress)) {
				postAddressBuffer.append(postAddressBuffer.length() == 0 ? "" : "\n");
				postAddressBuffer.append("收件地址:").append(invoiceInfo.postAddress);
			}
			((View)postAddressText.getParent()).setVisibility(TextUtils.isEmpty(postAddressBuffer.toString()) ? View.GONE : View.VISIBLE);
			postAddressText.setText(postAddressBuffer.toString());

			// This is a single tip, so its span offsets apply directly without a start shift.
			if (invoiceInfo.invoicePostWarmTips!=null){
				SpannableStringBuilder builder = new SpannableStringBuilder();
				WarmTip tip = invoiceInfo.invoicePostWarmTips;
				builder.append(tip.text);
				for (int k = 0; tip.colorSpan != null && k < tip.colorSpan.length; k++) {
					if (tip.colorSpan[k][0] >= 0 && tip.colorSpan[k][1] <= builder.length()) {
						builder.setSpan(new ForegroundColorSpan(Color.RED), tip.colorSpan[k][0], tip.colorSpan[k][1],Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				invoiceWarmTipsText.setText(builder);
				invoiceWarmTipsText.setVisibility(View.VISIBLE);
			}else{
				invoiceWarmTipsText.setVisibility(View.GONE);
			}
		} else {
			invoiceLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends the order's identifiers, the screen size as "width,height", the session identity, the
	 * detail param's extra (empty when there is no param) and the stored actionId. The reply lands
	 * in HOTEL_ORDER_CASHBACK. It runs again after the password-creation screen returns OK under
	 * request code 101.
	 */
	private void requestCashBack() {
		HotelOrderCashBackParam param = new HotelOrderCashBackParam();
		param.wrapperId = detailResult.data.otaInfo.wrapperId;
		param.orderNo = detailResult.data.orderInfo.orderNo;
		param.contactPhone = detailResult.data.orderInfo.contactPhone;
		param.totalPrize = detailResult.data.orderInfo.totalPrize;
		param.imgSize = QunarApp.screenWidth + "," + QunarApp.screenHeight;
		param.userName = UserSession.getInstance().getUserName();
		param.uuid = UserSession.getInstance().getUuid();
		param.userId = UserSession.getInstance().getUserId();
		param.extra = detailParam == null ? "" :detailParam.extra;
		param.actId = actionId;
		Request.startRequest(param, ServiceMap.HOTEL_ORDER_CASHBACK, mHandler, RequestFeature.BLOCK, RequestFeature.ADD_INSERT2HEAD);
	}


	//没有创建过密码就去创建密码
	protected final void showCreatePasswordDialog(){
		// Shown when the balance query returns code 2; the confirm listener starts creation and
		// cancel only closes the dialog.
		new AlertDialogBuilder(this).setTitle(R.string.create_password_tips).setMessage(R.string.pay_password_tips)
				.setPositiveButton(R.string.create_now, new CreatePasswordListener(this)).setNegativeButton(R.string.cancel, null).create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results that carry data are dispatched by request code; everything else goes to
		// the base class.
		if(resultCode==RESULT_OK && data!=null){
			// Code 100 comes from the payment screen opened by nextButton. Action 1 or 7 opens the
			// result screen with the pay result and the current detail, actions 2 to 4 return
			// RESULT_OK to this page's caller, and any other action does nothing.
			if(requestCode==100){
				int action = data.getIntExtra("action",0);
				switch (action){
				case 1:
				case 7:
					Bundle bundle=new Bundle();
					bundle.putInt("action", action);
					bundle.putSerializable("TTSPayResult", data.getSerializableExtra("TTSPayResult"));
					bundle.putSerializable("HotelOrderDetailResult", detailResult);
					qStartActivity(HotelOrderSOPResultActivity.class,bundle);
					break;
				case 2:
				case 3:
				case 4:
					qBackForResult(RESULT_OK, null);
					break;
				default:
					break;
				}
			}else if(requestCode==101){
				//再次查询
				requestCashBack();
			}else if (requestCode == 102) {
				// Code 102 is the cash-back application screen; on OK this page leaves as if back
				// were pressed.
				onBackPressed();
			} else if (requestCode == 103) {
				// Code 103 is the login started by the cash-back application button; after it, the
				// app returns to MainActivity's order tab.
				Bundle bundle = new Bundle();
				bundle.putSerializable("intent_to", INTENT_TO.ORDER);
				qBackToActivity(MainActivity.class, bundle);
			} else if(requestCode == 104){
				// Code 104 is bindOrder's login-and-link dialog. The JSON result is matched
				// against this order's number: if it is in successList, a toast shows and the
				// local copy is deleted; if it is in failList, failure is reported; otherwise the
				// link is reported as in progress. A non-zero status shows its description.
				String jsonData = data.getStringExtra("jsonData");
				if(!TextUtils.isEmpty(jsonData)){
					HotelOrderLinkResult dbtResult = JSON.parseObject(jsonData, HotelOrderLinkResult.class);
					if(dbtResult.bstatus.code==0){
						if (dbtResult.data.successList != null && dbtResult.data.successList.contains(detailResult.data.orderInfo.orderNo)) {
							showToast("绑定成功");
							// 将同样订单号的本地订单移除
							if (HotelLocalOrderList.getLocalOrder(detailResult.data.orderInfo.orderNo) != null) {
								HotelLocalOrderList.deleteLocalOrderById(detailResult.data.orderInfo.orderNo);
							}
						} else {
							if (dbtResult.data.failList != null && dbtResult.data.failList.contains(detailResult.data.orderInfo.orderNo)) {
								showTipText(getString(R.string.notice), "绑定失败");
							} else {
								showTipText(getString(R.string.notice), "绑定处理中");
							}
						}
					}else {
						showTipText(getString(R.string.notice), dbtResult.bstatus.des);
					}
				}
			} else{
				super.onActivityResult(requestCode, resultCode, data);
			}
		} else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// fromType 3, set by startForResult or by a new intent carrying it, finishes with
		// RESULT_OK. Any other value jumps to MainActivity with the hotel order list as the
		// target.
		if (fromType==3) {
			setResult(RESULT_OK);
			super.onBackPressed();
		} else {
			Bundle bundle = new Bundle();
			bundle.putSerializable("intent_to", INTENT_TO.HOTEL_ORDER_LIST);
			qBackToActivity(MainActivity.class,bundle);//跳转到列表页(带参数)
		}
	}

	@Override
	public void onClick(View v) {
		// The branches are checked in order and at most one runs. super.onClick still runs
		// afterwards, except where a branch returns early for the pay check or for a login prompt.
		if (titleBarItem.equals(v) && detailResult != null) {
			qStartShareActivity(detailResult.data.shareInfo.title, detailResult.data.shareInfo.info);// 分享
		} else if (tipLayout.equals(v)) {
			Dbt dbt = new DbtLoader(getContext(), mHandler).load("hotel");
			if (dbt == null) {
				dbt = DbtLoader.loadDefault("hotel");
			}
			new DbtDialog(this, 2, dbt, new DbtDialogListener(this)).show();
		} else if (preferRuleText.equals(v)) {
			//现金返回说明点击事件
			showTipText(detailResult.data.orderInfo.preferRule);
		} else if (guaranteeText.equals(v)) {
			if(detailResult != null && detailResult.data != null && detailResult.data.orderInfo != null
					&& detailResult.data.orderInfo.vouchInfo != null && !TextUtils.isEmpty(detailResult.data.orderInfo.vouchInfo.vouchUnlockDesc)) {
				showTipText(detailResult.data.orderInfo.vouchInfo.vouchUnlockDesc);
			}
		} else if (unfoldGuaranteeTipText.equals(v)) {
			if(detailResult != null && detailResult.data != null && detailResult.data.orderInfo != null
					&& detailResult.data.orderInfo.vouchInfo != null && !TextUtils.isEmpty(detailResult.data.orderInfo.vouchInfo.vouchRule)) {
				showTipText(detailResult.data.orderInfo.vouchInfo.vouchRule);
			}
		} else if (nextButton.equals(v)) {
			// Payment needs at least one pay type; without one, an alert is shown instead of the
			// payment screen. The payment result comes back under request code 100.
			if (detailResult.data.payInfo == null || QArrays.isEmptyCollection(detailResult.data.payInfo.payTypeList)) {
				qShowAlertMessage(R.string.notice, getString(R.string.tts_no_payment));
				return;
			}
			TTSPaymentActivity.start(HotelOrderDetailActivity.this, new TTSPayCommonInfo(detailResult.data), 100);
		} else if ((v.equals(hotelPhoneLayout) || v.equals(hotelPhoneIcon)) && !TextUtils.isEmpty(detailResult.data.hotelInfo.hotelPhone)) {
			new AlertDialogBuilder(this).setTitle(R.string.notice)
					.setMessage(getString(R.string.call_ota_phone, detailResult.data.hotelInfo.hotelName, detailResult.data.hotelInfo.hotelPhone))
					.setPositiveButton(R.string.callBtn, new CallHotelListener(this)).setNegativeButton(R.string.cancel, null).create().show();
		} else if (neutralButton.equals(v)) {
			// 先走登录
			if(!UserSession.getInstance().isLogin()){
				// When not logged in, the session is cleared and a login dialog with request code
				// 103 is shown instead of the application screen.
				UserSession.getInstance().clearLogin();
				new LoginDialogBuilder(this, 4, true).withRequestCode(103).build().show();
				return;
			}
			// cashbackParam is created only when bindOrderInfo sees action 7, which is also the
			// only action that shows this button. totalPrize must parse as an integer here. The
			// application screen reports back under request code 102.
			cashbackParam.wrapperId = detailResult.data.otaInfo.wrapperId;
			cashbackParam.orderNo = detailResult.data.orderInfo.orderNo;
			cashbackParam.userName = UserSession.getInstance().getUserName();
			cashbackParam.uuid = UserSession.getInstance().getUuid();
			cashbackParam.contactPhone = detailResult.data.orderInfo.contactPhone;
			cashbackParam.totalPrize = Integer.valueOf(detailResult.data.orderInfo.totalPrize);
			cashbackParam.userId = UserSession.getInstance().getUserId();
			cashbackParam.imgSize = QunarApp.screenWidth + "," + QunarApp.screenHeight;
			cashbackParam.extra = detailParam == null ? "" : detailParam.extra;
			Bundle data = new Bundle();
			data.putSerializable(HotelApplyCashbackParam.TAG, cashbackParam);
			qStartActivityForResult(HotelApplyCashbackActivity.class, data, 102);
		} else if (positiveButton.equals(v)) {
			if(!UserSession.getInstance().isLogin()){
				// Unlike the application button, this login prompt and the balance one below set
				// no request code.
				UserSession.getInstance().clearLogin();
				new LoginDialogBuilder(this, 4, false).build().show();
				return;
			}
			requestCashBack();
		} else if (negativeButton.equals(v)) {
			if(!UserSession.getInstance().isLogin()){
				UserSession.getInstance().clearLogin();
				new LoginDialogBuilder(this, 4, false).build().show();
				return;
			}
			// Balance query. In onMsgSearchComplete, code 0 opens the balance account, 2 asks the
			// user to create a password, and 500, 42 or 43 force a new login.
			TTSBalanceInfoParam param = new TTSBalanceInfoParam();
			param.uuid = UserSession.getInstance().getUuid();
			param.userid = UserSession.getInstance().getUserId();
			param.uname = UserSession.getInstance().getUserName();
			Request.startRequest(param, ServiceMap.TTS_ACCOUNT_BALANCE, mHandler, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
		} else if (v.equals(errorReportText)) {
			final String[] errors = getResources().getStringArray(R.array.hotel_error_report);
			new AlertDialogBuilder(this).setItems(errors, new ErrorReportItemListener(this, errors)).setNegativeButton(R.string.cancel, null).create().show();
		} else if ((v.equals(hotelPointLayout) || v.equals(hotelPointIcon)) && !TextUtils.isEmpty(detailResult.data.hotelInfo.gpoint)) {
			// Fetches the surrounding data by hotelSeq, adding the current coordinates when a
			// location is known. HOTEL_DETAIL_AROUND then opens the map only for a gpoint that
			// contains a comma.
			HotelDetailAroundParam param = new HotelDetailAroundParam();
			param.ids = detailResult.data.hotelInfo.hotelSeq;
			if(LocationHelper.getLocation()!=null){
				param.currLatitude=String.valueOf(LocationHelper.getLocation().getLatitude());
				param.currLongitude=String.valueOf(LocationHelper.getLocation().getLongitude());
			}
			Request.startRequest(param, ServiceMap.HOTEL_DETAIL_AROUND, mHandler, RequestFeature.CANCELABLE,
					RequestFeature.BLOCK, RequestFeature.ADD_CANCELSAMET);
		} else if ((v.equals(hotelDetailLayout) || v.equals(hotelDetailIcon)) && !TextUtils.isEmpty(detailResult.data.hotelInfo.hotelSeq)) {
			HotelDetailParam detailParam = new HotelDetailParam();
			detailParam.fromForLog = 9;
			detailParam.needRoomVendor=1;
			// Opens the hotel detail page by hotelSeq, adding the current coordinates when a
			// location is known.
			detailParam.ids = detailResult.data.hotelInfo.hotelSeq;
			if(LocationHelper.getLocation()!=null){
				detailParam.currLatitude=String.valueOf(LocationHelper.getLocation().getLatitude());
				detailParam.currLongitude=String.valueOf(LocationHelper.getLocation().getLongitude());
			}
			HotelDetailActivity.launch(this, detailParam, TAG);
		} else if (v.equals(invoicePhoneButton)) {
			if (detailResult.data.invoiceInfo != null && !TextUtils.isEmpty(detailResult.data.invoiceInfo.invoiceGetPhone)) {
				new AlertDialogBuilder(this).setTitle(R.string.notice_phone_title2)
						.setMessage(getString(R.string.notice_phone_title2) + ":" + detailResult.data.invoiceInfo.invoiceGetPhone)
						.setPositiveButton(R.string.notice_phone_title2, new CallInvoicePhoneListener(this))
						.setNegativeButton(R.string.cancel, null).create().show();
			} else {
				qShowAlertMessage(R.string.notice, "无法获取电话");
			}
		} else if(v.equals(calendarText)){
			if(detailResult!= null && detailResult.data!=null){
				Cursor cursor = getContentResolver().query(Uri.parse(MainConstants.calendarsUri), null, null, null, null);

				// Uses the first calendar the provider returns, or id "1" when the query returns
				// null or finds none.
				String calenderId="";
				if(cursor!=null && cursor.getCount()>0) {
					cursor.moveToFirst();//保证有Calenders才会进来
					calenderId = cursor.getString(cursor
							.getColumnIndex(CalendarContract.Calendars._ID));
				}
				if (cursor != null) {
					cursor.close();
				}

				if (TextUtils.isEmpty(calenderId)) {
					calenderId = "1";
				}
				try{
					ContentValues event = new ContentValues();
					event.put(CalendarContract.Events.TITLE, detailResult.data.hotelInfo.hotelName);
					event.put(CalendarContract.Events.DESCRIPTION, "此信息只作备忘记录，订单状态以途悦客户端订单管理中的信息为准");
					event.put(CalendarContract.Events.CALENDAR_ID, calenderId);
					// checkInDateTime is read by fixed positions: year 0–4, month 5–7 (made
					// zero-based for Time), day 8–10, hour 11–13 and minute 14–16. It must
					// therefore be at least 16 characters in that layout. Any exception in this
					// block, including one from a short string, ends in the activation toast.
					String custCheckInTime = detailResult.data.orderInfo.checkInDateTime;
					android.text.format.Time time = new android.text.format.Time();
					DateTimeUtils.getCalendar(custCheckInTime).getTimeInMillis();
					int min = Integer.valueOf(custCheckInTime.substring(14, 16));
					int hour = Integer.valueOf(custCheckInTime.substring(11, 13));
					int day = Integer.valueOf(custCheckInTime.substring(8, 10));
					int month = Integer.valueOf(custCheckInTime.substring(5, 7)) - 1;
					int year = Integer.valueOf(custCheckInTime.substring(0, 4));
					// Seconds are set to 0, and the fields are read as Asia/Shanghai wall-clock
					// time before converting to milliseconds.
					time.set(0, min, hour, day, month, year);
					time.timezone = "Asia/Shanghai";
					long startTimeMillis = time.toMillis(true);
					event.put(CalendarContract.Events.DTSTART, startTimeMillis);
					// The event lasts two hours: 7200000 ms = 2 × 3600 × 1000.
					event.put(CalendarContract.Events.DTEND, startTimeMillis + 7200000L);
					event.put(CalendarContract.Events.HAS_ALARM, 1);
					event.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
					event.put(CalendarContract.Events.EVENT_LOCATION, detailResult.data.hotelInfo.hotelAddress + "  " +  detailResult.data.hotelInfo.hotelPhone);
					event.put(CalendarContract.Events.ALL_DAY,false);

					// An existing event with the same start and end counts as already added, so
					// repeated taps add no duplicate event or reminder. The calendar view opens
					// either way.
					Cursor reminderCheckCursor = getContentResolver().query(Uri.parse(MainConstants.eventsUri), null, "dtstart=? and dtend=?",new String[]{String.valueOf(startTimeMillis), String.valueOf(startTimeMillis + 7200000L)}, null);
					boolean noDuplicate = reminderCheckCursor==null || reminderCheckCursor.getCount()==0;
					if (reminderCheckCursor != null) {
						reminderCheckCursor.close();
					}
					if(noDuplicate){
						Uri newEvent = getContentResolver().insert(Uri.parse(MainConstants.eventsUri), event);
						long eventId = Long.parseLong(newEvent.getLastPathSegment());

						ContentValues values = new ContentValues();
						// Adds an alert reminder 120 minutes (2 × 60) before the start.
						values.put(CalendarContract.Reminders.MINUTES, 2*60);
						values.put(CalendarContract.Reminders.EVENT_ID,eventId);
						values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
						getContentResolver().insert(Uri.parse(MainConstants.remindersUri), values);
					}

					// Opens the calendar app at the event's start time.
					Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
					builder.appendPath("time");
					ContentUris.appendId(builder, startTimeMillis);
					Intent intent = new Intent(Intent.ACTION_VIEW).setData(builder.build());
					startActivity(intent);

				} catch (Exception e) {
					showToast("您还未激活日历功能，请进入日历应用激活日历功能后，返回途悦客户端进行提醒操作，谢谢。");
				}
			}
		} else if(v.equals(commentEditButton)){
			HotelCommentEditParam param = new HotelCommentEditParam();
			param.hotelSeq = detailResult.data.hotelInfo.hotelSeq;
			param.orderNo = detailResult.data.orderInfo.orderNo;
			HotelEditCommentActivity.start(getContext(),param);
		}
		
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the same keys that start, startForResult and onSaveInstanceState write.
		detailParam = (HotelOrderDetailParam) myBundle.getSerializable("HotelOrderDetailParam");
		detailResult = (HotelOrderDetailResult) myBundle.getSerializable("HotelOrderDetailResult");
		// Without a result there is nothing to show, so the activity finishes before inflating its
		// layout.
		if (detailResult == null) {
			finish();
			return;
		}
		// A missing fromType reads as 0, which is the plain start case.
		fromType = myBundle.getInt("fromType");
		// The image fetcher serves the OTA logo and the recommendation icons; it must exist before
		// bindOrderInfo runs.
		mImageFetcher = ImageFetcherFactory.create(this, BitmapHelper.dip2px(
				getContext(), 100), 0);
		setContentView(R.layout.hotel_order_detail);
		titleBarItem = new TitleBarItem(this);
		titleBarItem.setImageTypeItem(R.drawable.icon_share);
		setTitleBar(getString(R.string.order_detail), true, new TitleBarItem[] { titleBarItem });
		titleBarItem.setOnClickListener(new ActivityClickListener(this));
		errorReportText.setOnClickListener(new ActivityClickListener(this));
		hotelPointLayout.setOnClickListener(new ActivityClickListener(this));
		hotelPointIcon.setOnClickListener(new ActivityClickListener(this));
		hotelDetailLayout.setOnClickListener(new ActivityClickListener(this));
		hotelDetailIcon.setOnClickListener(new ActivityClickListener(this));
		hotelPhoneLayout.setOnClickListener(new ActivityClickListener(this));
		hotelPhoneIcon.setOnClickListener(new ActivityClickListener(this));
		calendarText.setOnClickListener(new ActivityClickListener(this));
		//去评论点击事件
		commentEditButton.setOnClickListener(new ActivityClickListener(this));
		tipLayout.setOnClickListener(new ActivityClickListener(this));
		tipLayout.setVisibility(detailResult.data.orderInfo != null && detailResult.data.orderInfo.supportCompensate ? View.VISIBLE : View.GONE);
		// When order info is missing, bindOrderInfo calls onBackPressed, and the return below then
		// skips the follow-up requests that need orderInfo.
		bindOrderInfo();
		if (detailResult.data.orderInfo == null) {
			return;
		}
		// Recommendation request for this stay. Any exception while building it, such as missing
		// hotel info, is swallowed so the page still shows. The reply is handled under
		// BIZRECOMMEND.
		try {
			HotelBizRecommendParam bizRecommendParam = new HotelBizRecommendParam();
			HotelBizRecommendParam.HotelBizParam bizParam = new HotelBizRecommendParam.HotelBizParam();
			bizParam.fromDate = detailResult.data.orderInfo.checkIn;
			bizParam.toDate = detailResult.data.orderInfo.checkOut;
			bizParam.cityName = detailResult.data.hotelInfo.cityName;
			bizParam.contactPhone = detailResult.data.orderInfo.contactPhone;
			bizParam.hotelName = detailResult.data.hotelInfo.hotelName;
			bizParam.hotelSeq = detailResult.data.hotelInfo.hotelSeq;
			bizParam.hotelAddress = detailResult.data.hotelInfo.hotelAddress;
			bizParam.gpoint = detailResult.data.hotelInfo.gpoint;
			bizParam.orderNo = detailResult.data.orderInfo.orderNo;
			bizParam.orderStatus = detailResult.data.orderInfo.orderStatusCode;
			bizParam.hotelPayType = detailResult.data.orderInfo.payTypeCode;
			bizRecommendParam.param = bizParam;
			bizRecommendParam.fromPage=202;
			Request.startRequest(bizRecommendParam, ServiceMap.BIZRECOMMEND, mHandler);
		} catch (Exception e) {
		}

		// A linked order that still has a local copy leads to a prompt about removing that copy.
		// An unlinked order leads to a prompt offering to link it to the account; the confirm and
		// cancel listeners take the next step.
		if(detailResult.data.orderInfo.isLinked){
			HotelLocalOrdersItem localOrder = HotelLocalOrderList.getLocalOrder(detailResult.data.orderInfo.orderNo);
			if (localOrder != null) {
				QDlgFragBuilder.createSingleButtonDialog(getContext(), getString(R.string.notice), "该订单已经绑定了途悦账号，本地订单中将会删除此订单，您可以登录账号或通过手机号查询此订单。", getString(R.string.sure), new DeleteLocalOrderListener(this, localOrder)).show();
			}
		}else{
			QDlgFragBuilder.createDialog(getContext(), getString(R.string.notice),
					"该订单尚未绑定账号，您可以将其关联到您的途悦账号下，更加方便管理您的订单",
					getString(R.string.sure), new LinkOrderConfirmListener(this),
					getString(R.string.cancel), new LinkOrderCancelListener(this)).show();
		}
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		// Dispatches each network reply by its ServiceMap key; replies for other keys are ignored.
		switch ((ServiceMap) param.key) {
		case HOTEL_ORDER_DETAIL:
			HotelOrderDetailResult refreshedResult = (HotelOrderDetailResult) param.result;
			// A successful refresh replaces detailResult and redraws the screen. Failures go to
			// BStatusHandler, and a network-error toast shows only when it does not handle the
			// status.
			if (refreshedResult.bstatus.code == 0) {
				detailResult = refreshedResult;
				bindOrderInfo();
				
			} else {
				if (!BStatusHandler.handleStatus(this, refreshedResult.bstatus)) {
					showToast(getString(R.string.net_network_error));
				}
			}
			break;

		case HOTEL_ERROR_REPORT:
			qShowAlertMessage(R.string.notice, param.result.bstatus.des);
			break;

		case HOTEL_ORDER_DEAL:
			// The result dialog shows for success or for any status that BStatusHandler leaves
			// unhandled. It can only be closed by pressing confirm.
			if (param.result.bstatus.code == 0 || !BStatusHandler.handleStatus(this, param.result.bstatus)) {
				new AlertDialogBuilder(this).setTitle(R.string.notice)
						.setMessage(param.result.bstatus.des)
						.setPositiveButton(R.string.sure, new OrderDealResultListener(this, param))
						.setCancelable(false).create().show();
			}
			break;

		case HOTEL_ORDER_CASHBACK:
			// Because of short-circuiting, codes 0, 7 and 600 show the result dialog without
			// BStatusHandler; the handler is consulted only for other codes.
			if (param.result.bstatus.code == 0 ||param.result.bstatus.code==7|| param.result.bstatus.code==600 ||!BStatusHandler.handleStatus(this, param.result.bstatus)) {
				new AlertDialogBuilder(this).setTitle(R.string.notice).setMessage(param.result.bstatus.des)
						.setPositiveButton(R.string.sure, new CashBackResultListener(this, param))
						.setCancelable(false).create().show();
			}
			break;
		case TTS_ACCOUNT_GET_ITEM:
			TTSAccountGetItemResult itemResult=(TTSAccountGetItemResult)param.result;
			// Code 0 opens password creation with request code 101, whose OK result runs
			// requestCashBack again. Codes 500, 42 and 43 ask the user to log in again.
			if(itemResult.bstatus.code==0){
				Bundle bundle=new Bundle();
				bundle.putSerializable("TTSAccountGetItemResult", itemResult);
				qStartActivityForResult(TTSPaymentBalancePswCreateActivity.class, bundle, 101);
			}else if(itemResult.bstatus.code==500 ||itemResult.bstatus.code==42 || itemResult.bstatus.code==43){
				new AlertDialogBuilder(this).setTitle(R.string.notice).setMessage(param.result.bstatus.des)
					.setPositiveButton(R.string.sure, new ReLoginListener(this))
					.setCancelable(false).create().show();
			}else {
				qShowAlertMessage(getString(R.string.notice), itemResult.bstatus.des);
			}
			break;
		case HOTEL_DETAIL_AROUND:
			HotelDetailResult result = (HotelDetailResult) param.result;
			if (result.bstatus.code == 0) {
				// A usable gpoint must be non-empty and contain a comma; the map then opens for
				// this hotel with the surrounding data.
				if (TextUtils.isEmpty(result.data.dinfo.gpoint) || !result.data.dinfo.gpoint.contains(",")) {
					showToast("酒店坐标信息错误！");
				} else {
					HotelDetailParam detailParam = new HotelDetailParam();
					detailParam.ids = detailResult.data.hotelInfo.hotelSeq;
					if(LocationHelper.getLocation()!=null){
						detailParam.currLatitude=String.valueOf(LocationHelper.getLocation().getLatitude());
						detailParam.currLongitude=String.valueOf(LocationHelper.getLocation().getLongitude());
					}
					HotelDetailMapActivity.start(this, detailParam, result);
				}
			} else {
				qShowAlertMessage(R.string.notice, param.result.bstatus.des);
			}
			break;
		case TTS_ACCOUNT_BALANCE:
			TTSBalanceInfoResult balanceResult = (TTSBalanceInfoResult) param.result;
			if(balanceResult.bstatus.code == 0){
				Bundle data = new Bundle();
				data.putSerializable("TTSBalanceResult", balanceResult);
				qStartActivity(UCBalanceAccountActivity.class, data);
			}else if (balanceResult.bstatus.code == 2) {
				showCreatePasswordDialog();
			} else if (balanceResult.bstatus.code == 500 ||balanceResult.bstatus.code == 42 || balanceResult.bstatus.code == 43){
				UserSession.getInstance().clearLogin();
				new LoginDialogBuilder(this, 4, false).build().show();
			} else {
				showToast(balanceResult.bstatus.des);
			}
			break;
		case BIZRECOMMEND:
			if (param.result.bstatus.code == 0 ) {
				BizRecommendResult bizRecommend = (BizRecommendResult) param.result;
				// Each recommendation becomes a button labelled with its title. The first activity
				// entry sets the tag: colorType 0 gives style 1, and colorType 1 gives style 2
				// only while the preference keyed by the recommendation id is true (true by
				// default). The icon comes from a cached bitmap when one exists, otherwise from
				// mImageFetcher.
				if (bizRecommend.data.recommends != null && bizRecommend.data.recommends.size() > 0) {
					for (int i = 0; i < bizRecommend.data.recommends.size(); i++) {
						Recommend recommed = bizRecommend.data.recommends.get(i);
						BizRecommedButton button = new BizRecommedButton(getContext());
						button.setLabel(recommed.viewInfo.title);
						// 设置入口文字类型
						if (recommed.viewInfo.activity != null && recommed.viewInfo.activity.size() > 0) {
							if (recommed.viewInfo.activity.get(0).colorType == 0) {
								button.setBrcTag(recommed.viewInfo.activity.get(0).label, 1);
							} else if (recommed.viewInfo.activity.get(0).colorType == 1 && PreferenceUtils.getBoolean(recommed.viewInfo.id, true)) {
								button.setBrcTag(recommed.viewInfo.activity.get(0).label, 2);
							}
						}
						// 设置入口图片
						Bitmap bmp = PreferenceUtils.getBitmap(recommed.viewInfo.icon);
						if (bmp != null) {
							button.icon.setImageBitmap(bmp);
						} else {
							mImageFetcher.loadImage(recommed.viewInfo.icon, button.icon);
						}
						button.setOnClickListener(new ActivityClickListener(new RecommendClickListener(this, recommed)));
						// Buttons are added only when both optional views were injected.
						if (bizRecommedLayout != null && bizRecommendContainer != null) {
							bizRecommedLayout.addButton(button);
							bizRecommendContainer.setVisibility(View.VISIBLE);
						}

					}
				}
			}
			break;
		case HOTEL_ORDER_LINK:
			HotelOrderLinkResult dbtResult = (HotelOrderLinkResult)param.result;
			HotelOrderLinkParam linkParam = (HotelOrderLinkParam)param.param;
			// The order number comes from the first order in the request, so the reply is matched
			// to the order that was sent; it stays empty when the request holds none.
			String orderNo = "";
			if(linkParam != null && linkParam.orderList != null && linkParam.orderList.get(0) != null) {
				orderNo = linkParam.orderList.get(0).orderNo;
			}
			if(dbtResult.bstatus.code==0){
				if (dbtResult.data.successList != null && dbtResult.data.successList.contains(orderNo)) {
					showToast("绑定成功");
					// 将同样订单号的本地订单移除
					if (HotelLocalOrderList.getLocalOrder(orderNo) != null) {
						HotelLocalOrderList.deleteLocalOrderById(orderNo);
					}
				} else {
					if (dbtResult.data.failList != null && dbtResult.data.failList.contains(orderNo)) {
						showTipText(getString(R.string.notice), "绑定失败");
					} else {
						showTipText(getString(R.string.notice), "绑定处理中");
					}
				}
			}else if(dbtResult.bstatus.code==600){
				// Code 600 clears the session and retries through bindOrder's login dialog, whose
				// result returns under request code 104.
				UserSession.getInstance().clearLogin();
				bindOrder();
			}else{
				qShowAlertMessage(R.string.notice, dbtResult.bstatus.des);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A reused instance takes the new param and result and redraws. fromType changes only when
		// the new extras carry it; otherwise the earlier value stays.
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			detailParam=(HotelOrderDetailParam) bundle.getSerializable("HotelOrderDetailParam");
			detailResult = (HotelOrderDetailResult) bundle.getSerializable("HotelOrderDetailResult");
			if(bundle.containsKey("fromType")) {
				fromType = bundle.getInt("fromType");
			}
			bindOrderInfo();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same keys that onCreate reads.
		outState.putSerializable("HotelOrderDetailParam", detailParam);
		outState.putSerializable("HotelOrderDetailResult", detailResult);
		outState.putInt("fromType", fromType);
	}
}
