/*
 * Shows the result screen after a chauffeur order's payment or guarantee is submitted, using the
 * action code and the booking or order-detail objects passed in the launch bundle. It needs a pay
 * result in that bundle; without one it finishes at once. It fills the notice texts by action
 * code, shows server-supplied recommendation buttons, then adds fixed order-detail, home and
 * airport buttons. The bind-card flow runs from startBindCard through a phone check
 * (UC_CHECK_PHONE_REG) that either opens registration or restarts startBindCard. Both registration
 * and the login dialog report back under request code 17, and a parsed bind result opens the
 * card-save screen. Order identity is taken from the booking result when present, and from the
 * order detail otherwise.
 */
package com.solronex.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.car.CarChaufOrderBookParam;
import com.solronex.model.param.car.CarOrderDetailParam;
import com.solronex.model.param.car.CarOrderMergeParam;
import com.solronex.model.param.car.CarOrderMergeParam.OrderMerggeItem;
import com.solronex.model.param.pay.BindCardParam;
import com.solronex.model.response.car.CarChaufOrderBookResult;
import com.solronex.model.response.car.CarOrderDetailResult;
import com.solronex.model.response.misc.BizRecommendResult.Recommend;
import com.solronex.model.response.pay.BindCardResult;
import com.solronex.model.response.pay.TTSPayResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.ServiceMap;
import com.solronex.pay.TTSSaveCardInfoActivity;
import com.solronex.uc.RegisterActivity;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.MainConstants;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;
import com.solronex.view.BizRecommedButton;
import com.solronex.view.BizRecommedLayout;
import com.solronex.view.CarGuaranteeDialog;

import java.util.ArrayList;

public class ChaufSubmitResultActivity extends BaseFlipActivity {

	@ViewInject(R.id.notice_title)
	private TextView titleText;
	@ViewInject(R.id.notice_userphonesign)
	private TextView phoneSignText;
	@ViewInject(R.id.notice_content)
	private TextView contentText;
	@ViewInject(R.id.ivCarGuarantee)
	private ImageView guaranteeImage;
	@ViewInject(R.id.wechat)
	private EditText wechatInput;
	@ViewInject(R.id.bizRecommedLayout)
	private BizRecommedLayout recommendLayout;

	/**
	 * The handled codes are 7, 8, 1 and 5. Any other code leaves the notice texts as the layout
	 * defines them.
	 */
	private int actionType;
	private CarChaufOrderBookParam bookParam;
	/**
	 * These three are package-private, so other classes in this package, such as the click
	 * listeners given this activity, can read them.
	 */
	CarChaufOrderBookResult bookResult;
	CarOrderDetailResult orderDetailResult;
	TTSPayResult payResult;

	/**
	 * Each flag makes sure its fixed button is added at most once per instance.
	 */
	private boolean detailButtonAdded = false;
	private boolean homeButtonAdded = false;
	private boolean airportButtonAdded = false;

	/**
	 * Skips the add when the layout was not injected.
	 */
	private void addRecommendButton(BizRecommedButton button) {
		if (recommendLayout != null) {
			recommendLayout.addButton(button);
		}

	}

	/**
	 * A String held as Object. It is compared with recommendation ids, and because each
	 * recommendation button is tagged with its id, the bind-card button can be found later with
	 * findViewWithTag.
	 */
	protected static final Object bindCardTag = "JumpBindBankCard";
	/**
	 * Read when the order-detail response arrives and passed on to MainActivity.
	 */
	String orderSign;

	/**
	 * Builds the bind-card request from the session and payResult, serializes it to JSON for the
	 * login dialog, and checks the pay result's phone under request code 17. It needs payResult to
	 * be non-null, which onCreate guarantees by finishing otherwise.
	 */
	final void startBindCard() {
		LoginDialogBuilder dlgb = new LoginDialogBuilder(getContext(), 14, true);

		BindCardParam bindCardParam = new BindCardParam();
		bindCardParam.userId = UserSession.getInstance().getUserId();
		bindCardParam.userName = UserSession.getInstance().getUserName();
		bindCardParam.uuid = UserSession.getInstance().getUuid();
		bindCardParam.orderLine = payResult.orderLine;
		bindCardParam.bankName = payResult.bankName;
		bindCardParam.bankCard = payResult.bankCard;
		bindCardParam.mobile = UserSession.getInstance().getPhone();
		// The booking result wins over the order detail. If neither has data, the order number and
		// order sign stay unset.
		if (bookResult != null && bookResult.data != null) {
			bindCardParam.orderNo = bookResult.data.order.orderId;
		} else if (orderDetailResult != null && orderDetailResult.data != null) {
			bindCardParam.orderNo = orderDetailResult.data.orderId;
		}
		// This is the same value passed as the "type" extra to the card-save screen.
		bindCardParam.bisType = "4";
		if (bookResult != null && bookResult.data != null) {
			bindCardParam.orderSign = bookResult.data.order.orderSign;
		} else if (orderDetailResult != null && orderDetailResult.data != null) {
			bindCardParam.orderSign = orderDetailResult.data.orderSign;
		}

		dlgb.setBindCardJson(JSON.toJSONString(bindCardParam));
		dlgb.setRequestCode(17).build().checkPhone(payResult.phone);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == 17) {
				// When this flag is true, the bind flow restarts from the beginning. Otherwise the
				// extra "jsonData" is parsed as a bind result.
				if (data.getBooleanExtra("uc_bind_card_login", false)) {
					startBindCard();
				} else {
					String jsonStr = data.getStringExtra("jsonData");
					if (!TextUtils.isEmpty(jsonStr)) {
						try {
							BindCardResult result = JSON.parseObject(jsonStr, BindCardResult.class);

							// Disables the bind-card button found by its tag, so the same flow is
							// not started twice.
							View bindcardbtn = recommendLayout.findViewWithTag(bindCardTag);
							if (bindcardbtn != null) {
								bindcardbtn.setEnabled(false);
							}
							Bundle bundle = new Bundle();
							// Wraps the current order as the only item of a merge parameter. When
							// neither source has data, the bundle carries no merge parameter.
							if (bookParam != null && bookResult != null && bookResult.data != null) {
								CarOrderMergeParam om = new CarOrderMergeParam();
								om.serviceType = bookParam.serviceType;
								om.uuid = UserSession.getInstance().getUuid();
								om.ordersignList = new ArrayList<OrderMerggeItem>();
								OrderMerggeItem omi = new OrderMerggeItem();
								omi.orderId = bookResult.data.order.orderId;
								omi.orderSign = bookResult.data.order.orderSign;
								om.ordersignList.add(omi);
								bundle.putSerializable("CarOrderMergeParam", om);
							} else if (orderDetailResult != null && orderDetailResult.data != null) {
								CarOrderMergeParam om = new CarOrderMergeParam();
								om.serviceType = orderDetailResult.data.serviceType;
								om.uuid = UserSession.getInstance().getUuid();
								om.ordersignList = new ArrayList<OrderMerggeItem>();
								OrderMerggeItem omi = new OrderMerggeItem();
								omi.orderId = orderDetailResult.data.orderId;
								omi.orderSign = orderDetailResult.data.orderSign;
								om.ordersignList.add(omi);
								bundle.putSerializable("CarOrderMergeParam", om);
							}
							bundle.putSerializable("BindCardResult", result);
							bundle.putSerializable("type", "4");
							qStartActivity(TTSSaveCardInfoActivity.class, bundle);
						} catch (Exception e) {
							showToast(getString(R.string.net_service_error));
							qBackToActivity(MainActivity.class, null);
						}
					}
				}
			}
		}
	}

	// Back navigation is disabled on this screen
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.equals(guaranteeImage)) {
			new CarGuaranteeDialog(this, v, 2).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chauf_submit_result);

		// myBundle holds the launch extras. Any of the booking and detail objects may be absent.
		actionType = myBundle.getInt("action");
		bookParam = (CarChaufOrderBookParam) myBundle.getSerializable(CarChaufOrderBookParam.TAG);
		bookResult = (CarChaufOrderBookResult) myBundle.getSerializable(CarChaufOrderBookResult.TAG);
		orderDetailResult = (CarOrderDetailResult) myBundle.getSerializable(CarOrderDetailResult.TAG);
		payResult = (TTSPayResult) myBundle.getSerializable("TTSPayResult");

		// startBindCard and the recommendation buttons both read payResult, so the screen cannot
		// work without it.
		if (payResult == null) {
			finish();
			return;
		}

		if (actionType == 7) {
			setTitleBar("担保成功", false);
			titleText.setText("提交担保成功！");
			contentText.setText("我们会尽快为您分配车辆，分配好车辆之后将短信通知您");
		} else if (actionType == 8) {
			setTitleBar("担保处理成功", false);
			titleText.setText("担保已受理，请耐心等待");
			contentText.setText("处理时间不超过20分钟，若支付失败将下发短信通知您。");
		} else if (actionType == 1) {
			setTitleBar("支付成功", false);
			titleText.setText("支付成功！");
			contentText.setText("我们会尽快为您分配车辆，分配好车辆之后将短信通知您。");
		} else if (actionType == 5) {
			setTitleBar("支付处理中", false);
			titleText.setText("支付处理中！");
			contentText.setText("支付处理中。");
		}

		// The phone hint shows when either source carries a non-empty userOrderSign.
		if ((bookResult != null && bookResult.data.order != null && !TextUtils.isEmpty(bookResult.data.order.userOrderSign))
				|| (orderDetailResult != null && !TextUtils.isEmpty(orderDetailResult.data.userOrderSign))) {
			phoneSignText.setVisibility(View.VISIBLE);
		} else {
			phoneSignText.setVisibility(View.GONE);
		}

		// Recommendations are shown only for action 7, only when the list is not empty and only
		// when the user is not logged in.
		if (actionType == 7 && !QArrays.isEmpty(payResult.recommends) && !UserSession.getInstance().isLogin()) {
			for (Recommend recommend : payResult.recommends) {
				BizRecommedButton button = new BizRecommedButton(getContext());
				if (recommend.viewInfo != null) {
					button.setLabel(recommend.viewInfo.title);
					if (recommend.viewInfo.activity != null && recommend.viewInfo.activity.size() > 0) {
						// colorType 0 always gets tag style 1. colorType 1 gets style 2 only while
						// the boolean preference keyed by this recommendation's id is true, and
						// that preference defaults to true. Other values get no tag.
						if (recommend.viewInfo.activity.get(0).colorType == 0) {
							button.setBrcTag(recommend.viewInfo.activity.get(0).label, 1);
						} else if (recommend.viewInfo.activity.get(0).colorType == 1) {
							if (PreferenceUtils.getBoolean(recommend.viewInfo.id, true))
								button.setBrcTag(recommend.viewInfo.activity.get(0).label, 2);
						}
					}
					// The bind-card entry uses a bundled icon. Every other icon is loaded from the
					// recommendation's icon value.
					if (bindCardTag.equals(recommend.viewInfo.id))
						button.icon.setImageResource(R.drawable.icon_band_card);
					else
						mImageFetcher.loadImage(recommend.viewInfo.icon, button.icon);
					button.setTag(recommend.viewInfo.id);
					button.setOnClickListener(new ActivityClickListener(new RecommendClickListener(this, recommend)));
					addRecommendButton(button);

				}
			}
		}

		// The fixed buttons are added after the recommendations, so they appear after them in the
		// layout.
		if (!detailButtonAdded) {
			BizRecommedButton button = new BizRecommedButton(this);
			button.setLabel("订单详情");
			button.setIcon(R.drawable.r_icon_order_detail);
			button.setOnClickListener(new ActivityClickListener(new OrderDetailClickListener(this)));
			addRecommendButton(button);
			detailButtonAdded = true;
		}

		if (!homeButtonAdded) {
			BizRecommedButton button = new BizRecommedButton(this);
			button.setLabel(getString(R.string.tts_back_to_home));
			button.setIcon(R.drawable.r_icon_home);
			button.setOnClickListener(new ActivityClickListener(new HomeClickListener(this)));
			addRecommendButton(button);
			homeButtonAdded = true;
		}

		if (!airportButtonAdded) {
			BizRecommedButton button = new BizRecommedButton(this);
			button.setLabel("返回接送机");
			button.setIcon(R.drawable.r_icon_airport);
			button.setOnClickListener(new ActivityClickListener(new AirportClickListener(this)));
			addRecommendButton(button);
			airportButtonAdded = true;
		}

		guaranteeImage.setOnClickListener(new ActivityClickListener(this));
		wechatInput.setFilters(new InputFilter[] { new ChaufResultWechatInputFilter(this) });
		// Keeps the soft keyboard hidden when the screen opens, even though the screen has a text
		// input.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onSaveInstanceState(android.os.Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);

		// Only two response keys are handled here; any other key is ignored after the base class
		// runs.
		switch ((ServiceMap) param.key) {

		case CAR_ORDER_DETAIL:
			CarOrderDetailParam detailparam = (CarOrderDetailParam) param.param;
			CarOrderDetailResult result = (CarOrderDetailResult) param.result;
			// On success, goes back to MainActivity with a bundle that routes it to the chauffeur
			// order detail. Codes 600, 907 and 908 show the server's description, and any other
			// code shows nothing.
			if (result.bstatus.code == 0) {

				Bundle bundle = new Bundle();
				bundle.putString("orderSign", orderSign);
				bundle.putSerializable(CarOrderDetailParam.TAG, detailparam);
				bundle.putSerializable(CarOrderDetailResult.TAG, result);
				bundle.putSerializable("intent_to", MainConstants.INTENT_TO.CHAUF_ORDER_DETAIL);
				qBackToActivity(MainActivity.class, bundle);
			} else if (result.bstatus.code == 600) {
				qShowAlertMessage(R.string.notice, result.bstatus.des);
			} else if (result.bstatus.code == 907) {
				qShowAlertMessage(R.string.notice, result.bstatus.des);
			} else if (result.bstatus.code == 908) {
				qShowAlertMessage(R.string.notice, result.bstatus.des);
			}
			break;
		case UC_CHECK_PHONE_REG:
			// Code 1 opens registration for the paid phone number under request 17, with register
			// type 14, the same type given to the login dialog. Any other code goes straight back
			// into startBindCard.
			if (param.result.bstatus.code == 1) {
				Bundle bundle = new Bundle();
				UserSession.getInstance().setRegisterType(14);
				bundle.putString("phoneNum", payResult.phone);
				bundle.putBoolean("uc_bind_card", true);
				qStartActivityForResult(RegisterActivity.class, bundle, 17);
			} else {
				startBindCard();
			}
			break;
		}
	}
}
