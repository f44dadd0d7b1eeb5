/*
 * Shows the result of a successful group-buy payment from a TTSPayResult in myBundle plus either a
 * GroupbuyOrderDetailResult when fromType is 4 or a GroupbuyOrderResult when it is 5. onCreate
 * fills the order views, then adds server-sent recommendation buttons followed by fixed buttons
 * for order detail, order list (fromType 5 only) and back home. A "JumpBindBankCard"
 * recommendation calls checkPhoneReg. Its UC_CHECK_PHONE_REG response calls startBindCard, which
 * launches the login and bind-card page with request code 17. onActivityResult reads that page's
 * JSON result, shows the success message and removes the bind-card button. The back key is kept
 * from the superclass and onBackPressed only shows a notice dialog.
 */
package com.solronex.gb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.pay.BindCardParam;
import com.solronex.model.param.uc.UCCheckPhoneRegParam;
import com.solronex.model.param.uc.UCLoginRequest;
import com.solronex.model.response.gb.GroupbuyOrderDetailResult;
import com.solronex.model.response.gb.GroupbuyOrderResult;
import com.solronex.model.response.misc.BizRecommendResult.Recommend;
import com.solronex.model.response.pay.BindCardResult;
import com.solronex.model.response.pay.TTSPayResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.uc.UCLoginActivity;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.ViewUtils;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.BizRecommedButton;
import com.solronex.view.BizRecommedLayout;

/**
 * 预定团购支付成功结果
 */
public class GroupbuyTTSPayResultActivity extends BaseFlipActivity {

	// 订单编号
	@ViewInject(id = R.id.txOrderNum)
	TextView orderNumView;
	// 订单标题
	@ViewInject(id = R.id.txOrderTitle)
	private TextView titleView;
	// 购买份数
	@ViewInject(id = R.id.txBuyCount)
	private TextView buyCountView;
	// 总价
	@ViewInject(id = R.id.txTotalPrice)
	private TextView totalPriceView;
	// 荐商区域
	@ViewInject(id = R.id.bizRecommedLayout)
	private BizRecommedLayout recommendLayout;
	@ViewInject(id = R.id.ll_bizRecommed)
	private LinearLayout recommendContainer;
	// 绑卡推荐提示
	@ViewInject(id = R.id.tv_bind_card_tip)
	private TextView bindCardTipView;

	/**
	 * 4 means the page was opened from an order detail and 5 from a booking; any other value
	 * leaves the order fields unfilled.
	 */
	private int fromType;
	private TTSPayResult ttsPayResult;
	private GroupbuyOrderDetailResult orderDetailResult;
	private GroupbuyOrderResult orderResult;

	/**
	 * Each flag guards one fixed button so it is added at most once per instance.
	 */
	private boolean detailAdded = false;
	private boolean homeAdded = false;
	private boolean listAdded = false;

	private void addRecommendButtons() {
		// Server recommendations are added only when the list is non-empty and isChecked is true.
		if (!QArrays.isEmptyCollection(ttsPayResult.recommends)
				&& ttsPayResult.isChecked) {
			for (Recommend rec : ttsPayResult.recommends) {
				// 构造推荐按钮View
				BizRecommedButton btn = new BizRecommedButton(getContext());
				// Entries without viewInfo are skipped; the button already built for them is never
				// added.
				if (rec.viewInfo == null) {
					continue;
				}
				// 设置推荐项文字
				btn.setLabel(rec.viewInfo.title);
				// 设置推荐项标签
				if (rec.viewInfo.activity != null && rec.viewInfo.activity.size() > 0) {
					// Only the first activity entry is used: colorType 0 always gets tag style 1,
					// colorType 1 gets style 2 only while the preference keyed by the
					// recommendation id is true (default true), and other values get no tag.
					if (rec.viewInfo.activity.get(0).colorType == 0) {
						btn.setBrcTag(rec.viewInfo.activity.get(0).label, 1);
					} else if (rec.viewInfo.activity.get(0).colorType == 1
							&& PreferenceUtils.getBoolean(rec.viewInfo.id, true)) {
						btn.setBrcTag(rec.viewInfo.activity.get(0).label, 2);
					}
				}
				// 设置推荐图标
				if ("JumpBindBankCard".equals(rec.viewInfo.id)) {
					btn.icon.setImageResource(R.drawable.icon_band_card);
				} else {
					mImageFetcher.loadImage(rec.viewInfo.icon, btn.icon);
				}
				// 设置推荐项Tag
				btn.setTag(rec.viewInfo.id);
				// 设置推荐项点击处理
				btn.setOnClickListener(new ActivityClickListener(
						new PayRecommendItemAction(this, rec)));

				addRecommendButton(btn);

				// 存在绑卡推荐时,检验手机号是否注册
				if ("JumpBindBankCard".equals(rec.viewInfo.id)) {
					// The registration check starts as soon as the bind-card button is added,
					// which happens while onCreate runs.
					checkPhoneReg();
				}
			}
		}
	}

	private void addRecommendButton(final BizRecommedButton button) {
		recommendLayout.addButton(button);
		recommendContainer.setVisibility(View.VISIBLE);
	}

	// 开始绑卡流程
	private void startBindCard(boolean isRegist) {
		// 构造登陆绑卡参数
		UCLoginRequest loginRequest = new UCLoginRequest();
		// isRegist comes from the registration check result, or is false when the pay result
		// carries no phone.
		loginRequest.isRegistered = isRegist;
		loginRequest.loginT = 14;
		loginRequest.phone = ttsPayResult.phone;
		loginRequest.activityTip = ttsPayResult.bindCardActivities;
		loginRequest.rules = ttsPayResult.bindCardRule;

		// 构造绑卡参数
		BindCardParam binCardParam = new BindCardParam();
		binCardParam.userId = UserSession.getInstance().getUserId();
		binCardParam.userName = UserSession.getInstance().getUserName();
		binCardParam.uuid = UserSession.getInstance().getUuid();
		binCardParam.orderLine = ttsPayResult.orderLine;
		binCardParam.bankCard = ttsPayResult.bankCard;
		binCardParam.bankName = ttsPayResult.bankName;
		binCardParam.mobile = UserSession.getInstance().getPhone();
		// The bind-card parameters travel to the login page as one JSON string inside the login
		// request.
		loginRequest.paramJson = JSON.toJSONString(binCardParam);

		// 启动登陆绑卡页面
		UCLoginActivity.startForResult(this, loginRequest, 17);
	}

	// 检验手机号是否注册
	final void checkPhoneReg() {
		// With a phone, the server is asked whether it is registered and the answer arrives in
		// onMsgSearchComplete; without one, bind-card starts right away as unregistered.
		if (!TextUtils.isEmpty(ttsPayResult.phone)) {
			UCCheckPhoneRegParam param = new UCCheckPhoneRegParam();
			param.phone = ttsPayResult.phone;
			Request.startRequest(param, ServiceMap.UC_CHECK_PHONE_REG,
					mHandler, RequestFeature.BLOCK,
					RequestFeature.ADD_CANCELSAMET, RequestFeature.CANCELABLE);
		} else {
			startBindCard(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result with data for request code 17 is handled; cancels and other requests
		// are ignored.
		if (resultCode == Activity.RESULT_OK && data != null && requestCode == 17) {
			String jsonStr = data.getStringExtra("jsonData");
			if (!TextUtils.isEmpty(jsonStr)) {
				try {
					// The bind-card button is removed whenever parsing succeeds, even if the
					// result has no data. A parse exception shows a service-error toast and
					// returns to MainActivity.
					BindCardResult bindResult = JSON.parseObject(jsonStr,
							BindCardResult.class);
					if (bindResult != null && bindResult.data != null) {
						// 显示绑卡成功信息
						ViewUtils.showText(bindCardTipView, bindResult.data.successMsg);
					}
					// 删除绑卡推荐按钮
					recommendLayout.removeButtonsByTag("JumpBindBankCard");
				} catch (Exception e) {
					showToast(getString(R.string.net_service_error));
					qBackToActivity(MainActivity.class, null);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back only shows this one-button notice, whose button has no listener, so the page stays
		// open.
		new AlertDialogBuilder(getContext()).setTitle(R.string.notice)
				.setMessage(R.string.pay_success_exit_tip)
				.setPositiveButton("知道了", null)
				.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupbuy_tts_pay_result_page);
		setTitleBar(getString(R.string.tts_pay_true), false);

		// Bundle为空则结束页面
		if (myBundle == null) {
			finish();
			return;
		}

		// getInt returns 0 when the key is absent, which matches neither 4 nor 5.
		fromType = myBundle.getInt("fromType");
		if (myBundle.containsKey("TTSPayResult")) {
			ttsPayResult = (TTSPayResult) myBundle
					.getSerializable("TTSPayResult");
		}

		// 支付结果为空则结束页面
		if (ttsPayResult == null) {
			finish();
			return;
		}

		// 来自团购订单详情
		if (fromType == 4) {
			// This branch relies on the detail result being present in the bundle whenever
			// fromType is 4.
			orderDetailResult = (GroupbuyOrderDetailResult) myBundle
					.getSerializable("GroupbuyOrderDetailResult");
			if (ttsPayResult != null) {
				// The price shown comes from the payment result, not from the order object.
				totalPriceView.setText("¥" + ttsPayResult.price);
				orderNumView.setText(orderDetailResult.data.orderId);
			}
			if (!TextUtils.isEmpty(orderDetailResult.data.buyNum)) {
				buyCountView.setText("购买份数:" + orderDetailResult.data.buyNum + "份");
			} else {
				buyCountView.setVisibility(View.GONE);
			}
			titleView.setText(orderDetailResult.data.title);

			// 来自团购预订
		} else if (fromType == 5) {
			orderResult = (GroupbuyOrderResult) myBundle
					.getSerializable("GroupbuyOrderResult");
			if (ttsPayResult != null) {
				totalPriceView.setText("¥" + ttsPayResult.price);
				orderNumView.setText(orderResult.data.orderId);
			}
			// An empty or null count hides the line rather than showing an empty quantity.
			if (!TextUtils.isEmpty(orderResult.data.count)) {
				buyCountView.setText("购买份数:" + orderResult.data.count + "份");
			} else {
				buyCountView.setVisibility(View.GONE);
			}
			titleView.setText(orderResult.data.title);
		}

		// The bind-card description from the payment result goes into the tip view before any
		// buttons are added.
		ViewUtils.showText(bindCardTipView, ttsPayResult.bindCardDesc);
		// 添加推荐按钮
		addRecommendButtons();

		if (!detailAdded) {
			BizRecommedButton btn = new BizRecommedButton(this);
			btn.setLabel("订单详情");
			btn.setIcon(R.drawable.r_icon_order_detail);
			btn.setOnClickListener(new ActivityClickListener(
					new PayOrderDetailAction(this)));
			addRecommendButton(btn);
			detailAdded = true;
		}

		// The order-list button is added only for the booking flow, fromType 5.
		if (fromType == 5 && !listAdded) {
			BizRecommedButton btn = new BizRecommedButton(this);
			btn.setLabel("订单列表");
			btn.setIcon(R.drawable.r_icon_search_list);
			btn.setOnClickListener(new ActivityClickListener(
					new PayOrderListAction(this)));
			addRecommendButton(btn);
			listAdded = true;
		}

		if (!homeAdded) {
			BizRecommedButton btn = new BizRecommedButton(this);
			btn.setLabel(this.getString(R.string.tts_back_to_home));
			btn.setIcon(R.drawable.r_icon_home);
			btn.setOnClickListener(new ActivityClickListener(
					new PayBackHomeAction(this)));
			addRecommendButton(btn);
			homeAdded = true;
		}
	}

	/**
	 * 禁止返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		switch ((ServiceMap) param.key) {
		// 团购订单详情结果
		case GROUPBUY_ORDER_DETAIL:
			GroupbuyOrderDetailResult detailResult = (GroupbuyOrderDetailResult) param.result;
			if (detailResult.bstatus.code == 0) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("GroupbuyOrderDetailResult",
						detailResult);
				if (detailResult.data.type == 1) {
					qStartActivity(GroupbuyHotelOrderDetailActivity.class,
							bundle);
				} else {
					qStartActivity(GroupbuyOrderDetailActivity.class, bundle);
				}
				finish();
			} else if (detailResult.bstatus.code == 600
					|| detailResult.bstatus.code == 601
					|| detailResult.bstatus.code == 602) {
				showToast(detailResult.bstatus.des);
				// Codes 600, 601 and 602 show a toast and post PayDelayedFinishTask 1000 ms later;
				// other non-zero codes show a notice dialog.
				mHandler.postDelayed(new PayDelayedFinishTask(this), 1000L);
			} else {
				qShowAlertMessage(R.string.notice, detailResult.bstatus.des);
			}
			break;
		case UC_CHECK_PHONE_REG:
			// The code is inverted into isRegistered: code 1 gives startBindCard(false), and any
			// other code, for example 0, gives startBindCard(true).
			int regCode = param.result.bstatus.code;
			startBindCard(regCode != 1);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// All four values go back into myBundle under the keys onCreate reads. fromType is stored
		// as a Serializable Integer and read back with getInt.
		myBundle.putSerializable("GroupbuyOrderResult", orderResult);
		myBundle.putSerializable("fromType", fromType);
		myBundle.putSerializable("TTSPayResult", ttsPayResult);
		myBundle.putSerializable("GroupbuyOrderDetailResult", orderDetailResult);
		super.onSaveInstanceState(outState);
	}
}
