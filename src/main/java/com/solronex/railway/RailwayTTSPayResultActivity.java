/*
 * Shows the payment-success screen for a railway order, filling order number, price, agent and
 * after-pay tips from whichever of the submit result or the detail result arrived in the bundle.
 * When enabled, it requests hotel recommendations for the arrival city, shows a placeholder view
 * first and swaps in the real view when the response comes back. It builds a row of buttons from
 * the pay result's recommendations, followed by fixed order-detail and home buttons. A bind-card
 * recommendation starts a phone-registration check, whose response calls startBindCard, and
 * onActivityResult then handles what the login screen returns.
 */
package com.solronex.railway;

import android.content.Intent;
import android.graphics.Bitmap.CompressFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.hotel.HotelRecommendViewBuilder;
import com.solronex.model.param.hotel.HotelRecommendParam;
import com.solronex.model.param.pay.BindCardParam;
import com.solronex.model.param.uc.UCCheckPhoneRegParam;
import com.solronex.model.param.uc.UCLoginRequest;
import com.solronex.model.response.hotel.HotelRecommendResult;
import com.solronex.model.response.hotel.HotelRecommendResult.HotelRecommendData;
import com.solronex.model.response.hotel.HotelRecommendResult.RedPkgInfo;
import com.solronex.model.response.misc.BizRecommendResult;
import com.solronex.model.response.pay.BindCardResult;
import com.solronex.model.response.pay.TTSPayResult;
import com.solronex.model.response.railway.RailwayOrderDetailResult;
import com.solronex.model.response.railway.RailwayOrderDetailResult.RailwayOrderDetailData;
import com.solronex.model.response.railway.RailwayOrderSubmitResult;
import com.solronex.model.response.railway.RailwayOrderSubmitResult.TrainInfo;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.uc.UCLoginActivity;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.MainConstants.INTENT_TO;
import com.solronex.utils.QArrays;
import com.solronex.utils.ViewUtils;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.image.ImageOptions;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.BizRecommedButton;
import com.solronex.view.BizRecommedLayout;
import com.solronex.view.hotel.HotelRecommendView;

import qunar.lego.compat.BitmapHelper;

public class RailwayTTSPayResultActivity extends BaseFlipActivity
{
	/**
	 * Static, so it is shared by every instance; when false, onCreate starts no hotel
	 * recommendation request.
	 */
	static boolean recommendEnabled = true;

	@ViewInject(id = R.id.scrollview)
	private ScrollView scrollView;
	/**
	 * Holds the placeholder from onCreate and, after a successful response, the full
	 * recommendation view; it is hidden on a network error.
	 */
	@ViewInject(id = R.id.hotel_recommend_area)
	LinearLayout hotelRecommendArea;

	@ViewInject(id = R.id.tv_order_status)
	private TextView orderStatusText;
	@ViewInject(id = R.id.tv_order_no)
	private TextView orderNoText;
	@ViewInject(id = R.id.tv_agent_name)
	private TextView agentNameText;
	@ViewInject(id = R.id.btn_agent_phone)
	private Button agentPhoneButton;
	@ViewInject(id = R.id.tv_order_price)
	private TextView orderPriceText;
	@ViewInject(id = R.id.tv_bind_card_tip)
	private TextView bindCardTipText;
	@ViewInject(id = R.id.ll_warm_tips)
	private LinearLayout warmTipsLayout;
	@ViewInject(id = R.id.tv_warm_tips_title)
	private TextView warmTipsTitleText;
	@ViewInject(id = R.id.tv_warm_tips)
	private TextView warmTipsText;

	@ViewInject(id = R.id.ll_bizRecommed)
	private LinearLayout bizRecommendArea;
	@ViewInject(id = R.id.bizRecommedLayout)
	private BizRecommedLayout bizRecommedContainer;

	/**
	 * At most one of these two drives the order section; onCreate prefers the submit result when
	 * both have data.
	 */
	RailwayOrderSubmitResult submitResult;
	RailwayOrderDetailResult detailResult;

	private TTSPayResult ttsPayResult;
	/**
	 * Set in onCreate only when the service phone is non-empty, and shown in the call confirmation
	 * dialog.
	 */
	String agentPhone;
	/**
	 * Both flags make sure the fixed order-detail and home buttons are appended only once; in the
	 * code shown they are set only in onCreate.
	 */
	private boolean homeButtonAdded;
	private boolean orderDetailButtonAdded;
	/**
	 * Records that a hotel recommendation request was started.
	 */
	private boolean hotelRecommendShown = false;
	
	/**
	 * Returns silently if either injected view is missing; otherwise the first added button makes
	 * the whole recommend area visible.
	 */
	private void addRecommendButton(BizRecommedButton button) 
	{
		if (bizRecommedContainer == null || bizRecommendArea == null) 
		{
			return;
		}
		bizRecommedContainer.addButton(button);
		bizRecommendArea.setVisibility(View.VISIBLE);
	}

	/**
	 * Packs the pay result's phone and bind-card texts into a login request, with a BindCardParam
	 * serialized to JSON in paramJson, and launches it with request code 17, the code
	 * onActivityResult matches.
	 */
	private void startBindCard(boolean isRegistered) 
	{
		UCLoginRequest request = new UCLoginRequest();
		request.isRegistered = isRegistered;
		request.loginT = 14;
		request.phone = ttsPayResult.phone;
		request.activityTip = ttsPayResult.bindCardActivities;
		request.rules = ttsPayResult.bindCardRule;
		BindCardParam param = new BindCardParam();
		// The getInstance results are discarded; the static getters read the session.
		UserSession.getInstance();
		param.userId = UserSession.getUserId();
		UserSession.getInstance();
		param.userName = UserSession.getUserName();
		UserSession.getInstance();
		param.uuid = UserSession.getUuid();
		param.orderLine = ttsPayResult.orderLine;
		param.bankName = ttsPayResult.bankName;
		param.bankCard = ttsPayResult.bankCard;
		UserSession.getInstance();
		param.mobile = UserSession.getMobile();
		// Order number and phone come from the submit result when its orderInfo exists, otherwise
		// from the detail result; e.g. orderInfo without contact sets orderNo but leaves phone
		// unset, and the detail result is not consulted.
		if (submitResult != null && submitResult.data != null && submitResult.data.orderInfo != null) 
		{
			param.orderNo = submitResult.data.orderInfo.orderNo;
			if (submitResult.data.orderInfo.contact != null) 
			{
				param.phone = submitResult.data.orderInfo.contact.phone;
			}
		} 
		else if (detailResult != null && detailResult.data != null) 
		{
			param.orderNo = detailResult.data.orderNo;
			param.phone = detailResult.data.contactPhone;
		}
		param.bisType = "5";
		request.paramJson = JSON.toJSONString(param);
		UCLoginActivity.start51(this, request, 17);
	}

	/**
	 * Adds nothing unless the recommend list is non-empty and isChecked is true; a recommendation
	 * with a null viewInfo produces no button.
	 */
	private void addRecommendButtons()
	{
		if (QArrays.isEmptyCollection(ttsPayResult.recommends) || !ttsPayResult.isChecked) 
		{
			return;
		}

		for (BizRecommendResult.Recommend recommend : ttsPayResult.recommends) 
		{
			BizRecommedButton button = new BizRecommedButton(getContext());
			if (recommend.viewInfo != null) 
			{
				button.setLabel(recommend.viewInfo.title);
				if (recommend.viewInfo.activity != null && recommend.viewInfo.activity.size() > 0) 
				{
					// Only the first activity entry is used: colorType 0 always gets tag style 1,
					// colorType 1 gets style 2 only while the preference keyed by the
					// recommendation id is true (default true), and any other type gets no tag.
					if (recommend.viewInfo.activity.get(0).colorType == 0) 
					{
						button.setBrcTag(recommend.viewInfo.activity.get(0).label, 1);

					} else if (recommend.viewInfo.activity.get(0).colorType == 1 && PreferenceUtils.getBoolean(recommend.viewInfo.id, true)) 
					{
						button.setBrcTag(recommend.viewInfo.activity.get(0).label, 2);
					}
				}
				// The bind-card entry uses a bundled icon; every other entry loads its icon
				// through the shared image fetcher.
				if ("JumpBindBankCard".equals(recommend.viewInfo.id)) 
				{
					button.icon.setImageResource(R.drawable.icon_band_card);
				} 
				else 
				{
					mImageFetcher.load(recommend.viewInfo.icon, button.icon);
				}

				// The id doubles as the view tag so removeButtonsByTag can later drop the
				// bind-card button.
				button.setTag(recommend.viewInfo.id);
				button.setOnClickListener(new ActivityClickListener(new RecommendClickAction(this, recommend)));
				addRecommendButton(button);

				// The check starts as soon as the button is added, not when it is clicked.
				if ("JumpBindBankCard".equals(recommend.viewInfo.id)) 
				{
					checkPhoneRegistered();
				}
			}
		}
	}

	/**
	 * With a phone, asks the server whether it is registered and lets the UC_CHECK_PHONE_REG
	 * response call startBindCard; without one, goes straight to startBindCard(false).
	 */
	final void checkPhoneRegistered()
	{
		if (!TextUtils.isEmpty(ttsPayResult.phone)) 
		{
			UCCheckPhoneRegParam param = new UCCheckPhoneRegParam();
			param.phone = ttsPayResult.phone;
			Request.startRequest(param, ServiceMap.UC_CHECK_PHONE_REG, mHandler, RequestFeature.BLOCK, RequestFeature.ADD_CANCELSAMET, RequestFeature.CANCELABLE);
		} 
		else
		{
			startBindCard(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful return with data from the request code 17 launch is handled; anything
		// else is ignored here.
		if (resultCode == RESULT_OK && null != data && requestCode == 17) 
		{
			// The extra holds a JSON BindCardResult.
			String email = data.getStringExtra("jsonData");
			if (!TextUtils.isEmpty(email)) 
			{
				try 
				{
					BindCardResult bindCardResult = JSON.parseObject(email, BindCardResult.class);
					if (bindCardResult != null && bindCardResult.data != null)
					{
						ViewUtils.setText(bindCardTipText, bindCardResult.data.successMsg);
					}
					// Runs whenever parsing does not throw, even if the result or its data is
					// null, so the bind-card button disappears regardless.
					bizRecommedContainer.removeButtonsByTag("JumpBindBankCard");
				} 
				catch (Exception e) 
				{
					// A parse failure shows a service-error toast and returns to MainActivity.
					showToast(getString(R.string.net_service_error));
					qBackToActivity(MainActivity.class, null);
				}
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		// super is not called, so back never leaves this screen; the dialog has only a dismiss
		// button.
		new AlertDialogBuilder(getContext()).setTitle(R.string.notice).setMessage(R.string.pay_success_exit_tip).setNegativeButton("知道了", null).create().show();
	}

	@Override
	public void onClick(View v) 
	{
		super.onClick(v);
		// Only the agent phone button is handled; the positive button of the confirmation runs
		// CallAgentAction.
		if (v.equals(agentPhoneButton)) {
			new AlertDialogBuilder(getContext()).setTitle(R.string.notice).setMessage("确定拨打代理商电话:" + agentPhone).setPositiveButton(R.string.sure, 
					new CallAgentAction(this)).setNegativeButton(R.string.cancel, null).create().show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.railway_tts_pay_result);
		setTitleBar("支付成功", false);
		// Same three keys that onSaveInstanceState writes, so a recreated activity reads back what
		// it stored.
		ttsPayResult = (TTSPayResult) myBundle.getSerializable("TTSPayResult");
		submitResult = (RailwayOrderSubmitResult) myBundle.getSerializable("RailwayOrderSubmitResult");
		detailResult = (RailwayOrderDetailResult) myBundle.getSerializable("RailwayOrderDetailResult");
		// Without a pay result nothing is set up and the screen closes.
		if (ttsPayResult == null) 
		{
			finish();
		} 
		else 
		{
			orderStatusText.setText("订单等待处理");
			// The detail result is used only when the submit result or its data is null.
			if (submitResult != null && submitResult.data != null) 
			{
				if (submitResult.data.orderInfo != null) 
				{
					orderNoText.setText(submitResult.data.orderInfo.orderNo);
					// Price is prefixed with the yuan sign, e.g. price 120 shows as ￥120; in this
					// branch it is set only when orderInfo exists.
					orderPriceText.setText("￥" + ttsPayResult.price);
				}
				// The call button stays hidden when there is no agent or the agent's service phone
				// is empty.
				if (submitResult.data.orderInfo != null && submitResult.data.orderInfo.agent != null) 
				{
					agentNameText.setText(submitResult.data.orderInfo.agent.agentName);

					if (!TextUtils.isEmpty(submitResult.data.orderInfo.agent.servicePhone)) 
					{
						agentPhone = submitResult.data.orderInfo.agent.servicePhone;
						agentPhoneButton.setVisibility(View.VISIBLE);
						agentPhoneButton.setOnClickListener(new ActivityClickListener(this));
					}
					else 
					{
						agentPhoneButton.setVisibility(View.GONE);
					}
				} 
				else 
				{
					agentPhoneButton.setVisibility(View.GONE);
				}
				
				// The tips title is replaced only when non-empty, but the tips layout becomes
				// visible only when the tips body is non-empty.
				if (!TextUtils.isEmpty(submitResult.data.afterPayTipsTitle)) 
				{
					warmTipsTitleText.setText(submitResult.data.afterPayTipsTitle);
				}
				
				if (!TextUtils.isEmpty(submitResult.data.afterPayTips)) 
				{
					warmTipsText.setText(submitResult.data.afterPayTips);
					warmTipsLayout.setVisibility(View.VISIBLE);
				}
			} 
			else if (detailResult != null && detailResult.data != null) 
			{
				orderNoText.setText(detailResult.data.orderNo);
				orderPriceText.setText("￥" + ttsPayResult.price);
				agentNameText.setText(detailResult.data.agentName);
				if (!TextUtils.isEmpty(detailResult.data.agentPhone)) 
				{
					agentPhone = detailResult.data.agentPhone;
					agentPhoneButton.setVisibility(View.VISIBLE);
					agentPhoneButton.setOnClickListener(new ActivityClickListener(this));
				} 
				else
				{
					agentPhoneButton.setVisibility(View.GONE);
				}
				
				if (!TextUtils.isEmpty(detailResult.data.afterPayTipsTitle)) 
				{
					warmTipsTitleText.setText(detailResult.data.afterPayTipsTitle);
				}
				
				if (!TextUtils.isEmpty(detailResult.data.afterPayTips)) 
				{
					warmTipsText.setText(detailResult.data.afterPayTips);
					warmTipsLayout.setVisibility(View.VISIBLE);
				}
			}
			ViewUtils.setText(bindCardTipText, ttsPayResult.bindCardDesc);

			if (recommendEnabled)
			{
				// Here the detail result is checked first, the reverse of the order section above;
				// e.g. with both results present and detail.recommendHotel true, the detail
				// arrival fields are used.
				if (detailResult != null && detailResult.data != null && detailResult.data.recommendHotel)
				{ 
					RailwayOrderDetailData data = detailResult.data;
					HotelRecommendParam param = new HotelRecommendParam();
					param.arrDate = data.arrDate;
					param.arrTime = data.trainEndTime;
					param.city = data.arrCity;
					param.fromPage = 3;
					UserSession.getInstance();
					param.userId = UserSession.getUserId();
					UserSession.getInstance();
					param.userName = UserSession.getUserName();
					UserSession.getInstance();
					param.uuid = UserSession.getUuid();

					// The placeholder has only a header; the response handler clears it and builds
					// the full view.
					hotelRecommendShown = true;
					HotelRecommendViewBuilder builder = new HotelRecommendViewBuilder(this, null);
					HotelRecommendView view = builder.showHead(true).withDefaults().build();
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					hotelRecommendArea.addView(view, layoutParams);
					Request.startRequest(param, ServiceMap.HOTEL_RECOMMEND, mHandler);
				}
				else if (submitResult != null && submitResult.data != null && submitResult.data.orderInfo != null 
						&& submitResult.data.orderInfo.recommendHotel  && submitResult.data.orderInfo.trainInfo != null)
				{
					TrainInfo trainInfo = submitResult.data.orderInfo.trainInfo;
					HotelRecommendParam param = new HotelRecommendParam();
					param.arrDate = trainInfo.arrDate;
					param.arrTime = trainInfo.arrTimeForShow;
					param.city = trainInfo.arrCity;
					param.fromPage = 3;
					UserSession.getInstance();
					param.userId = UserSession.getUserId();
					UserSession.getInstance();
					param.userName = UserSession.getUserName();
					UserSession.getInstance();
					param.uuid = UserSession.getUuid();
					
					hotelRecommendShown = true;
					HotelRecommendViewBuilder builder = new HotelRecommendViewBuilder(this, null);
					HotelRecommendView view = builder.showHead(true).withDefaults().build();
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					hotelRecommendArea.addView(view, layoutParams);
					Request.startRequest(param, ServiceMap.HOTEL_RECOMMEND, mHandler);
				}
			}

			// Server-driven buttons come first, so the fixed order-detail and home buttons always
			// end the row.
			addRecommendButtons();
			if (!orderDetailButtonAdded)
			{
				BizRecommedButton button = new BizRecommedButton(this);
				button.setLabel("订单详情");
				button.setIcon(R.drawable.r_icon_order_detail);
				button.setOnClickListener(new ActivityClickListener(new OrderDetailAction(this)));
				addRecommendButton(button);
				orderDetailButtonAdded = true;
			}
			if (!homeButtonAdded) 
			{
				BizRecommedButton button = new BizRecommedButton(this);
				button.setLabel(getString(R.string.tts_back_to_home));
				button.setIcon(R.drawable.r_icon_home);
				button.setOnClickListener(new ActivityClickListener(new BackToHomeAction(this)));
				addRecommendButton(button);
				homeButtonAdded = true;
			}

		}
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) 
	{
		super.onMsgSearchComplete(param);
		// Dispatches on the service key that the request was started with.
		switch ((ServiceMap) param.key)
		{
		case HOTEL_RECOMMEND:
		{
			// Cleared before checking the status, so a non-zero code leaves the area empty rather
			// than showing the placeholder.
			hotelRecommendArea.removeAllViews();
			HotelRecommendResult recommendResult = (HotelRecommendResult) param.result;
			if (recommendResult.bstatus.code == 0) 
			{
				HotelRecommendData data = recommendResult.data;
				if (data != null) 
				{
					ImageOptions imageOptions = new ImageOptions(getContext(), "png");
					imageOptions.format = CompressFormat.PNG;
					// Replaces the activity's shared image fetcher with one producing 103dp square
					// PNGs with a placeholder, and later loads through mImageFetcher use it.
					mImageFetcher = ImageFetcherFactory.create(getContext(), imageOptions, BitmapHelper.dip2px(getContext(), 103), BitmapHelper.dip2px(getContext(), 103), R.drawable.placeholder);
					HotelRecommendItemAction itemAction = new HotelRecommendItemAction(this);
					HotelRecommendView view = new HotelRecommendViewBuilder(this, data).showHead(false).withDefaults().showBody().setItemAction(itemAction).setImageFetcher(mImageFetcher).showFoot().showLoading().showCancel().build();
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					hotelRecommendArea.addView(view, layoutParams);
					// A non-empty red packet text adds a bottom-gravity overlay to the window, and
					// the scroll view gets 40dp bottom padding so its end is not covered.
					RedPkgInfo info = data.redPkgInfo;
					if (info != null && !TextUtils.isEmpty(info.content)) 
					{
						HotelRecommendViewBuilder builder = new HotelRecommendViewBuilder(this, data);
						View overlay = builder.setRedPkgAction(new RedPkgClickAction(this)).buildOverlay();
						FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
						addContentView(overlay, overlayParams);
						scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(), scrollView.getPaddingRight(), BitmapHelper.dip2px(getContext(), 40));
					}
				}
			}
			break;
		}
		case RAILWAY_ORDER_DETAIL:
			RailwayOrderDetailResult orderStatusResult = (RailwayOrderDetailResult) param.result;
			// On success returns to MainActivity with the detail result and a target telling it to
			// open the railway order detail; otherwise the server's description is shown.
			if (orderStatusResult.bstatus.code == 0) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("RailwayOrderDetailResult", orderStatusResult);
				bundle.putSerializable("intent_to", INTENT_TO.RAILWAY_ORDER_DETAIL);
				qBackToActivity(MainActivity.class, bundle);
			} 
			else 
			{
				qShowAlertMessage(R.string.notice, orderStatusResult.bstatus.des);
			}
			break;
		case UC_CHECK_PHONE_REG:
			// isRegistered is true unless the status code is 1; e.g. code 0 gives
			// startBindCard(true), code 1 gives startBindCard(false).
			startBindCard(1 != param.result.bstatus.code);
			break;
		default:
			break;
		}
	}

	@Override
	public void onNetError(NetworkParam param, int errType)
	{
		switch ((ServiceMap) param.key)
		{
		case HOTEL_RECOMMEND:
			// A failed hotel request just hides the area; every other service gets the base
			// class's error handling.
			hotelRecommendArea.setVisibility(View.GONE);
			break;
		default:
			super.onNetError(param, errType);
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		// Writes the three results into myBundle before super, under the keys onCreate reads back.
		myBundle.putSerializable("RailwayOrderSubmitResult", submitResult);
		myBundle.putSerializable("RailwayOrderDetailResult", detailResult);
		myBundle.putSerializable("TTSPayResult", ttsPayResult);
		super.onSaveInstanceState(outState);
	}
	
}
