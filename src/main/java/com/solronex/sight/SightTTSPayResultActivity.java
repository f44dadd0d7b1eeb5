/*
 * Shows the confirmation screen after a ticket order has been paid. It fills the order and payment
 * views from serialized extras in myBundle, and finishes at once if no pay result came in. The
 * bottom row of buttons is built in onCreate: recommendations first, then an order-detail button
 * and a back-home button, all added through addRecommendButton. Card binding runs through network
 * callbacks and activity results: a phone-registration check leads either to RegisterActivity or
 * to bindCard. Both return with REQUEST_JUMP_BIND_CARD, and onActivityResult then opens the
 * save-card screen with the parsed bind result.
 */
package com.solronex.sight;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.pay.BindCardParam;
import com.solronex.model.param.sight.SightOrderDetailParam;
import com.solronex.model.param.sight.SightOrderLinkParam;
import com.solronex.model.response.misc.BizRecommendResult.Recommend;
import com.solronex.model.response.pay.BindCardResult;
import com.solronex.model.response.pay.PayInfo.AccountBalancePayTypeInfo;
import com.solronex.model.response.pay.TTSPayResult;
import com.solronex.model.response.sight.SightOrderDetailResult;
import com.solronex.model.response.sight.SightOrderResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.ServiceMap;
import com.solronex.pay.TTSSaveCardInfoActivity;
import com.solronex.uc.RegisterActivity;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.MainConstants.INTENT_TO;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;
import com.solronex.view.BizRecommedButton;
import com.solronex.view.BizRecommedLayout;

import java.util.ArrayList;

public class SightTTSPayResultActivity extends BaseFlipActivity {

	/**
	 * These are two alternative sources of order data. When both carry data, orderResult wins in
	 * onCreate, onActivityResult and bindCard, and the detail result is only the fallback.
	 */
	SightOrderResult orderResult;
	SightOrderDetailResult orderDetailResult;
	/**
	 * This is required input: onCreate finishes the activity when it is missing, so later methods
	 * read it without a null check.
	 */
	TTSPayResult payResult;
	/**
	 * This is optional; when present the balance line is shown, otherwise that view is hidden.
	 */
	private AccountBalancePayTypeInfo accountBalancePayTypeInfo;

	@ViewInject(id = R.id.tv_name)
	private TextView nameView;
	@ViewInject(id = R.id.tv_order_status)
	private TextView statusView;
	@ViewInject(id = R.id.tv_num)
	private TextView numView;
	@ViewInject(id = R.id.tv_provider)
	private TextView supplierView;
	@ViewInject(id = R.id.tv_order_no)
	private TextView orderNoView;
	@ViewInject(id = R.id.tv_order_price)
	private TextView priceView;
	@ViewInject(id = R.id.tv_book_tip)
	private TextView bookTipView;

	@ViewInject(id = R.id.bizRecommedLayout)
	private BizRecommedLayout recommedLayout;

	@ViewInject(id = R.id.ll_bizRecommed)
	private LinearLayout recommedContainer;

	@ViewInject(id = R.id.tv_bind_card_tip)
	private TextView bindCardTipView;

	@ViewInject(id = R.id.tv_balance_account, clickable = true)
	private TextView balanceAccountView;

	/**
	 * Matched with equals against a recommend's view id. Because each recommend button is tagged
	 * with its view id, onActivityResult can find the bind-card button with findViewWithTag.
	 */
	protected static final Object jumpBindBankCardTag = "JumpBindBankCard";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sight_tts_pay_result);
		setTitleBar("支付成功", false);

		orderResult = (SightOrderResult) myBundle.getSerializable("SightOrderResult");
		orderDetailResult = (SightOrderDetailResult) myBundle.getSerializable("SightOrderDetailResult");
		payResult = (TTSPayResult) myBundle.getSerializable("TTSPayResult");
		accountBalancePayTypeInfo = (AccountBalancePayTypeInfo) myBundle.getSerializable("AccountBalancePayTypeInfo");

		// Checked before any view is filled, since the price, bind-card tip and recommend list all
		// come from payResult.
		if (payResult == null) {
			finish();
			return;
		}

		// If neither order source has data, the order views keep their layout defaults, but the
		// rest of the screen is still filled. The numeric orderCount is joined to an empty string
		// to make text, while the detail result already has countStr text.
		if (orderResult != null && orderResult.data != null) {
			nameView.setText(orderResult.data.ticketName);
			statusView.setText("支付成功");
			numView.setText("" + orderResult.data.orderCount);
			supplierView.setText(orderResult.data.supplierName);
			orderNoView.setText(orderResult.data.orderId);
			priceView.setText("￥" + payResult.price);
			if (TextUtils.isEmpty(orderResult.data.bookSuccessDesc)) {
				bookTipView.setVisibility(View.GONE);
			} else {
				bookTipView.setVisibility(View.VISIBLE);
				bookTipView.setText(orderResult.data.bookSuccessDesc);
			}

		} else if (orderDetailResult != null && orderDetailResult.data != null) {
			nameView.setText(orderDetailResult.data.ticketName);
			statusView.setText("支付成功");
			numView.setText(orderDetailResult.data.countStr);
			supplierView.setText(orderDetailResult.data.supplierName);
			orderNoView.setText(orderDetailResult.data.orderId);
			priceView.setText("￥" + payResult.price);
		}

		if (accountBalancePayTypeInfo != null) {
			// Html.fromHtml lets the line break and the colored font tag render instead of showing
			// as text. The balance is formatted together with the parsed paid price.
			balanceAccountView.setText(Html.fromHtml("账户  : " + accountBalancePayTypeInfo.accountPhone
					+ "<br>可用余额 : <font color='#f7941d'>¥"
					+ PhoneValidator.formatBalance(accountBalancePayTypeInfo.balance, PhoneValidator.parseAmount(payResult.price))
					+ "</font>"));
			balanceAccountView.setVisibility(View.VISIBLE);
		} else {
			balanceAccountView.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(payResult.bindCardDesc)) {
			bindCardTipView.setVisibility(View.GONE);
		} else {
			bindCardTipView.setVisibility(View.VISIBLE);
			bindCardTipView.setText(payResult.bindCardDesc);
		}

		// Recommendation buttons are added first, so the fixed order-detail and back-home buttons
		// always end up after them.
		addRecommendButtons();
		addOrderDetailButton();
		addBackHomeButton();
	}

	/**
	 * Adds one button per recommend entry, but only when the list is non-empty and no user session
	 * is logged in. Entries without viewInfo are skipped.
	 */
	private void addRecommendButtons() {

		if (QArrays.isEmptyArray(payResult.recommends)) {
			return;
		}

		UserSession.load();
		if (UserSession.isLogin()) {
			return;
		}

		for (final Recommend recommend : payResult.recommends) {
			final BizRecommedButton bizRecBtn = new BizRecommedButton(getContext());
			if (recommend.viewInfo == null) {
				continue;
			}

			bizRecBtn.setLabel(recommend.viewInfo.title);

			// Only the first activity entry decides the tag. colorType 0 always gets style 1.
			// colorType 1 gets style 2 only while the preference keyed by the view id is true,
			// which defaults to true when never stored. Any other colorType shows no tag.
			if (recommend.viewInfo.activity != null && recommend.viewInfo.activity.size() > 0) {
				if (recommend.viewInfo.activity.get(0).colorType == 0) {
					bizRecBtn.setBrcTag(recommend.viewInfo.activity.get(0).label, 1);
				} else if (recommend.viewInfo.activity.get(0).colorType == 1) {
					boolean showDotTip = PreferenceUtils.getBoolean(recommend.viewInfo.id, true);
					if (showDotTip) {
						bizRecBtn.setBrcTag(recommend.viewInfo.activity.get(0).label, 2);
					}
				}
			}

			// The bind-card entry uses a bundled drawable; every other entry loads its icon value
			// through the image fetcher.
			if (jumpBindBankCardTag.equals(recommend.viewInfo.id)) {
				bizRecBtn.icon.setImageResource(R.drawable.icon_band_card);
			} else {
				mImageFetcher.loadImage(recommend.viewInfo.icon, bizRecBtn.icon);
			}

			bizRecBtn.setTag(recommend.viewInfo.id);

			bizRecBtn.setOnClickListener(new ActivityClickListener(new RecommendClickListener(this, recommend)));

			addRecommendButton(bizRecBtn);
		}

	}

	/**
	 * A button is dropped when either injected layout is null. The container becomes visible when
	 * the first button is added.
	 */
	private void addRecommendButton(BizRecommedButton bizRecBtn) {
		if (recommedLayout != null && recommedContainer != null) {
			recommedLayout.addButton(bizRecBtn);
			recommedContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * These flags let each fixed button be added at most once per activity instance.
	 */
	private boolean orderDetailAdded = false;
	private boolean backHomeAdded = false;

	private void addOrderDetailButton() {
		if (orderDetailAdded) {
			return;
		}

		int titleColor = Color.parseColor("#679EBC");

		BizRecommedButton bizRecBtn = new BizRecommedButton(this);

		bizRecBtn.setLabel("订单详情");
		bizRecBtn.getLabel().setTextColor(titleColor);
		bizRecBtn.setIcon(R.drawable.r_icon_order_detail);
		bizRecBtn.setOnClickListener(new ActivityClickListener(new OrderDetailClickListener(this)));

		addRecommendButton(bizRecBtn);

		orderDetailAdded = true;
	}

	private void addBackHomeButton() {
		if (backHomeAdded) {
			return;
		}

		int titleColor = Color.parseColor("#679EBC");

		BizRecommedButton bizRecBtn = new BizRecommedButton(this);

		bizRecBtn.setLabel(getString(R.string.tts_back_to_home));
		bizRecBtn.getLabel().setTextColor(titleColor);
		bizRecBtn.setIcon(R.drawable.r_icon_home);
		bizRecBtn.setOnClickListener(new ActivityClickListener(new BackHomeClickListener(this)));

		addRecommendButton(bizRecBtn);

		backHomeAdded = true;
	}

	/**
	 * Both the RegisterActivity launch and bindCard's login dialog use this code, so both results
	 * land in the same branch of onActivityResult.
	 */
	private final static int REQUEST_JUMP_BIND_CARD = 17;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == REQUEST_JUMP_BIND_CARD) {
				// When this flag is set, the user has just logged in or registered, so the bind
				// request is started again through bindCard.
				if (data.getBooleanExtra("uc_bind_card_login", false)) {
					bindCard();
				} else {
					String jsonData = data.getStringExtra("jsonData");
					if (!TextUtils.isEmpty(jsonData)) {
						try {
							BindCardResult result = JSON.parseObject(jsonData, BindCardResult.class);
							// The bind-card button is disabled so the card cannot be bound a
							// second time from this screen.
							View bindcardView = recommedContainer.findViewWithTag(jumpBindBankCardTag);
							if (bindcardView != null) {
								bindcardView.setEnabled(false);
							}

							Bundle bundle = new Bundle();
							// The link parameter carries the current session's name and uuid plus
							// one order id, taken from whichever order source has data.
							if (orderResult != null && orderResult.data != null) {
								SightOrderLinkParam linkparam = new SightOrderLinkParam();
								UserSession.load();
								linkparam.uname = UserSession.getUserName();
								UserSession.load();
								linkparam.uuid = UserSession.getUuid();
								linkparam.orderIds = new ArrayList<String>();
								linkparam.orderIds.add(orderResult.data.orderId);
								bundle.putSerializable("SightOrderLinkParam", linkparam);

							} else if (orderDetailResult != null && orderDetailResult.data != null) {
								SightOrderLinkParam linkparam = new SightOrderLinkParam();
								UserSession.load();
								linkparam.uname = UserSession.getUserName();
								UserSession.load();
								linkparam.uuid = UserSession.getUuid();
								linkparam.orderIds = new ArrayList<String>();
								linkparam.orderIds.add(orderDetailResult.data.orderId);
								bundle.putSerializable("SightOrderLinkParam", linkparam);
							}
							bundle.putSerializable("BindCardResult", result);
							bundle.putSerializable("type", "3");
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

	/**
	 * super is not called, so the back key only shows a notice dialog and does not leave this
	 * screen.
	 */
	@Override
	public void onBackPressed() {
		new AlertDialogBuilder(getContext()).setTitle(R.string.notice).setMessage(R.string.pay_success_exit_tip)
				.setPositiveButton("知道了", null).create().show();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The results are written back into myBundle, the bundle onCreate reads them from, before
		// super runs.
		myBundle.putSerializable("SightOrderResult", orderResult);
		myBundle.putSerializable("SightOrderDetailResult", orderDetailResult);
		myBundle.putSerializable("TTSPayResult", payResult);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		// Replies are told apart by the type of their key: the sight service's order-detail reply,
		// and the general service's phone-registration check.
		if (param.key instanceof SightServiceMap) {
			SightServiceMap type = (SightServiceMap) param.key;
			switch (type) {
			case SIGHT_ORDER_DETAIL:
				SightOrderDetailResult detailResult = (SightOrderDetailResult) param.result;
				SightOrderDetailParam detailParam = (SightOrderDetailParam) param.param;
				// On success, the reply's contact phone is copied into the request parameter. Both
				// are passed back to MainActivity, which is told to open the sight order detail.
				// Any other code shows the server's message.
				if (detailResult.bstatus.code == 0) {
					detailParam.mobile = detailResult.data.contactPhone;
					Bundle bundle = new Bundle();
					bundle.putSerializable("SightOrderDetailResult", detailResult);
					bundle.putSerializable(SightOrderDetailParam.TAG, detailParam);
					bundle.putSerializable("intent_to", INTENT_TO.SIGHT_ORDER_DETAIL);
					qBackToActivity(MainActivity.class, bundle);
				} else {
					qShowAlertMessage(R.string.notice, detailResult.bstatus.des);
				}
				break;
			default:
				break;
			}
		} else if (param.key instanceof ServiceMap) {

			ServiceMap type = (ServiceMap) param.key;
			switch (type) {
			case UC_CHECK_PHONE_REG:
				// Code 1 means the pay phone is not registered, so RegisterActivity is opened with
				// that phone and the bind-card flag, for a result. Any other code goes straight to
				// bindCard.
				if (param.result.bstatus.code == 1) {
					// 未注册，那就注册后再绑卡吧
					Bundle b = new Bundle();
					UserSession.load();
					UserSession.setType(14);
					b.putString("phoneNum", payResult.phone);
					b.putBoolean("uc_bind_card", true);
					qStartActivityForResult(RegisterActivity.class, b, REQUEST_JUMP_BIND_CARD);
				} else {
					// 已注册,，未登录，，登录后再绑卡吧
					bindCard();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Builds the bind request from two sources: the session's user id, name, uuid and mobile, and
	 * the card details in payResult. It adds the order id from whichever source has data and hands
	 * the request as JSON to a login dialog. The dialog starts with REQUEST_JUMP_BIND_CARD, so its
	 * result comes back through onActivityResult. bisType "3" matches the type later passed to the
	 * save-card screen.
	 */
	final void bindCard() {
		LoginDialogBuilder builder = new LoginDialogBuilder(getContext(), 14, true);
		BindCardParam param = new BindCardParam();
		UserSession.load();
		param.userId = UserSession.getUserId();
		UserSession.load();
		param.userName = UserSession.getUserName();
		UserSession.load();
		param.uuid = UserSession.getUuid();
		param.orderLine = payResult.orderLine;
		param.bankName = payResult.bankName;
		param.bankCard = payResult.bankCard;
		UserSession.load();
		param.mobile = UserSession.getMobile();
		if (orderResult != null && orderResult.data != null) {
			param.orderNo = orderResult.data.orderId;
		} else if (orderDetailResult != null && orderDetailResult.data != null) {
			param.orderNo = orderDetailResult.data.orderId;
		}
		param.bisType = "3";
		builder.setParams(JSON.toJSONString(param));
		builder.setRequestCode(REQUEST_JUMP_BIND_CARD).build().start();
	}

}
