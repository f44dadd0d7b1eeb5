/*
 * Account center screen that shows either a login form or a user panel, depending on the shared
 * UserSession singleton. onActivityCreated wires every clickable view to onClick (the login button
 * goes through LoginClickListener) and starts the hotel red-envelope query. Network requests post
 * to mHandler, and their responses come back through onMsgSearchComplete, keyed by ServiceMap.
 * Each response either opens another activity, logs the user out and redraws through
 * refreshUserState, or shows an alert. The unread push count is kept in preferences. The last
 * red-envelope response is cached so a later click can open its URL.
 */
package com.solronex.uc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solronex.AboutUsActivity;
import com.solronex.MessageBoxTabActivity;
import com.solronex.R;
import com.solronex.SettingsActivity;
import com.solronex.WebActivity;
import com.solronex.click.ActivityClickListener;
import com.solronex.gb.GroupbuyVoucherListActivity;
import com.solronex.model.param.gb.GroupbuyVoucherListParam;
import com.solronex.model.param.hotel.HotelRedEnvelopeQueryParam;
import com.solronex.model.param.pay.TTSBalanceInfoParam;
import com.solronex.model.param.uc.UCBankListParam;
import com.solronex.model.response.hotel.HotelRedEnvelopeQueryResult;
import com.solronex.model.response.pay.TTSAccountGetItemResult;
import com.solronex.model.response.pay.TTSBalanceInfoResult;
import com.solronex.model.response.push.PushMsgCountResult;
import com.solronex.model.response.uc.UCBankListResult;
import com.solronex.model.response.uc.UserResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.pay.TTSPaymentBalancePswCreateActivity;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.AlertDialog2;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.ItemLayout;
import com.solronex.view.TitleBarItem;

/**
 * 账户中心Fragment
 */
public class UCMainFragment extends BaseFragment implements TextWatcher {
	/**
	 * 界面标题
	 */
	private TitleBarItem titleBar;
	/**
	 * 设定登录界面布局
	 */
	@ViewInject(id = R.id.uc_login)
	private ScrollView loginLayout;
	/**
	 * 设定登录按钮
	 */
	@ViewInject(id = R.id.uc_login_btn)
	private Button loginButton;
	/**
	 * 设定注册按钮
	 */
	@ViewInject(id = R.id.tv_register)
	private TextView registerText;
	/**
	 * 设定忘记密码按钮
	 */
	@ViewInject(id = R.id.tv_findpwd)
	private TextView findPwdText;
	/**
	 * 用户名输入框
	 */
	@ViewInject(id = R.id.et_username)
	EditText usernameEdit;
	/**
	 * 密码输入框
	 */
	@ViewInject(id = R.id.et_password)
	EditText passwordEdit;
	/**
	 * 设定用户显示状态窗口
	 */
	@ViewInject(id = R.id.uc_usercenter)
	private ScrollView userCenterLayout;
	/**
	 * 显示用户昵称窗口
	 */
	@ViewInject(id = R.id.uc_nickname)
	private TextView nicknameText;
	/**
	 * 显示用户手机窗口
	 */
	@ViewInject(id = R.id.uc_telphone)
	private TextView telphoneText;
	/**
	 * 显示用户邮件窗口
	 */
	@ViewInject(id = R.id.uc_mail)
	private TextView mailText;
	/**
	 * 设定手机号修改按钮窗口
	 */
	@ViewInject(id = R.id.item_modifyphone)
	private ItemLayout modifyPhoneItem;
	/**
	 * 设定密码修改按钮窗口
	 */
	@ViewInject(id = R.id.item_modifypwd)
	private ItemLayout modifyPwdItem;
	/**
	 * 设定注销按钮
	 */
	@ViewInject(id = R.id.logoutbtn)
	private Button logoutButton;
	/**
	 * 设定联系人按钮
	 */
	@ViewInject(id = R.id.item_contact)
	private ItemLayout contactItem;
	/**
	 * 设定乘机人按钮
	 */
	@ViewInject(id = R.id.item_passenger)
	private ItemLayout passengerItem;
	/**
	 * 设定我的代金券按钮
	 */
	@ViewInject(id = R.id.item_vouchers)
	private ItemLayout vouchersItem;
	/**
	 * 酒店红包分隔线
	 */
	@ViewInject(id = R.id.dl_HotelRedenvelopeLine)
	private View redEnvelopeLine;
	/**
	 * 设定酒店红包按钮
	 */
	@ViewInject(id = R.id.ll_HotelRedenvelope)
	private LinearLayout redEnvelopeLayout;
	/**
	 * 设定酒店红包标题
	 */
	@ViewInject(id = R.id.tv_HotelRedenvelopeTitle)
	private TextView redEnvelopeTitleText;
	/**
	 * 设定酒店红包内容
	 */
	@ViewInject(id = R.id.tv_HotelRedenvelopeContent)
	private TextView redEnvelopeContentText;
	/**
	 * 设定我的银行卡按钮
	 */
	@ViewInject(id = R.id.item_banks)
	private ItemLayout banksItem;
	/**
	 * 设定余额账户按钮
	 */
	@ViewInject(id = R.id.llBalanceAccount)
	private LinearLayout balanceAccountLayout;
	/**
	 * 设定设置按钮
	 */
	@ViewInject(id = R.id.item_setting1)
	private ItemLayout setting1Item;
	/**
	 * 设定设置按钮
	 */
	@ViewInject(id = R.id.item_setting2)
	private ItemLayout setting2Item;
	/**
	 * 设定消息中心按钮
	 */
	@ViewInject(id = R.id.item_message)
	private ItemLayout messageItem;
	/**
	 * 设定推送消息按钮
	 */
	@ViewInject(id = R.id.item_message2)
	private ItemLayout message2Item;

	/**
	 * 登录结果
	 */
	private UserResult userResult = null;

	/**
	 * 定义酒店红包实体
	 */
	private HotelRedEnvelopeQueryResult redEnvelopeResult = null;

	/**
	 * 根据用户登录情况刷新界面
	 */
	final void refreshUserState() {
	    // Exactly one of the two scroll views is visible after this branch. The title text follows
	    // the same login check, so a logout anywhere followed by this call always brings the login
	    // form back.
	    if (UserSession.getInstance().isLogin()) {
			setTitleBar("个人中心", false, titleBar);
			userCenterLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			/**
			 * 设定昵称显示并自动读取昵称信息
			 */
			nicknameText.setText(getString(R.string.uc_nickname) + "：" + UserSession.getInstance().getUserName());
			/**
			 * 手机显示预设并自动读出用户手机号码
			 */
			telphoneText.setText(getString(R.string.phone_num) + "：" + UserSession.getInstance().getPhone());
			// An empty email hides the whole row, so no bare "label：" line appears. Nickname and
			// phone are always shown, even when the session returns empty values.
			if (!TextUtils.isEmpty(UserSession.getInstance().getEmail())) {
				mailText.setVisibility(View.VISIBLE);
				mailText.setText(getString(R.string.uc_mail) + "：" + UserSession.getInstance().getEmail());
			} else {
				mailText.setVisibility(View.GONE);
			}
		} else {
			/**
			 * 显示登陆界面
			 */
			setTitleBar("登录", false, titleBar);
			userCenterLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
		}

		/**
		 * 推送消息读取并显示
		 */
		int pushCount = PreferenceUtils.getInt("push_msg_not_read_count", 0);
		// The icon is looked up through getContext() rather than this fragment's own layout, so it
		// belongs to the host screen. It is updated here so the icon always matches the current
		// login and unread state.
		ImageView target = (ImageView)getContext().findViewById(R.id.mod_usercenter);
		// The count is the value last stored by the PUSH_MSG_COUNT handler, defaulting to 0. Login
		// state and count pick one of four icons. For example, a logged-in user with 3 unread
		// messages gets localife_icon_uc_login_some and "( 3 )" on both message items.
		if (pushCount > 0) {
			/**
			 * 有推送消息才显示推送消息数量符号
			 */
			if (UserSession.getInstance().isLogin())
				target.setImageResource(R.drawable.localife_icon_uc_login_some);
			else
				target.setImageResource(R.drawable.localife_icon_uc_some);
			/**
			 * 显示推送消息数量
			 */
			messageItem.setRightText("( " + pushCount + " )");
			// Both message items are updated because each one opens the message box, so whichever
			// panel is visible shows the same count.
			message2Item.setRightText("( " + pushCount + " )");

			/**
			 * 如果没有推送消息与有推送消息的字体不同
			 */
			messageItem.getRightTextView().setTextColor(Color.parseColor(getString(R.color.common_color_gray)));
			// The color resource is read as a string and parsed, so it must hold a value
			// Color.parseColor accepts, such as "#RRGGBB".
			message2Item.getRightTextView().setTextColor(Color.parseColor(getString(R.color.common_color_gray)));
		} else {
			if (UserSession.getInstance().isLogin())
				target.setImageResource(R.drawable.localife_icon_uc_login);
			else
				target.setImageResource(R.drawable.localife_icon_uc);
			// 没有推送消息，去掉右边的东西
			messageItem.setRightText("");
			// Clearing the text matters because this method runs repeatedly; otherwise a count
			// from an earlier refresh would stay after the messages are read.
			message2Item.setRightText("");
		}
	}

	/**
	 * 显示酒店红包
	 */
	private void showRedEnvelope(int visibility, int num, String date) {
		// The divider and the entry share one visibility. The texts are written even when hidden,
		// so callers pass 0 and "" to hide it. For example, num 2 and a date give the title
		// "酒店红包2个" with the 2 in orange, and the content "有效期至" followed by that date.
		redEnvelopeLine.setVisibility(visibility);
		redEnvelopeLayout.setVisibility(visibility);

		// 标题
		redEnvelopeTitleText.setText(Html.fromHtml("酒店红包" + "<font color='#F7941D'>" + num + "</font>个"));
		// 内容
		redEnvelopeContentText.setText("有效期至" + date);
	}

	/**
	 * 请求查询appUserName账户(余额,开通,关闭)information的网络访问
	 */
	private void requestTtsBalance() {
		// The request is built from the current session ids. BLOCK and CANCELABLE are passed here,
		// unlike the red-envelope query. The reply is handled in the TTS_ACCOUNT_BALANCE case of
		// onMsgSearchComplete.
		TTSBalanceInfoParam param = new TTSBalanceInfoParam();
		param.uuid = UserSession.getInstance().getUuid();
		param.userid = UserSession.getInstance().getUserId();
		param.uname = UserSession.getInstance().getUserName();
		Request.startRequest(param, ServiceMap.TTS_ACCOUNT_BALANCE, mHandler, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
	}
	/**
	 * 请求查询酒店红包的网络访问
	 */
	private void requestRedEnvelope() {
		// Only logged-in users are queried. Otherwise the entry is hidden at once with no network
		// call, so a logged-out panel never shows a stale envelope count.
		if (UserSession.getInstance().isLogin()) {
			HotelRedEnvelopeQueryParam p = new HotelRedEnvelopeQueryParam();
			p.uuid = UserSession.getInstance().getUuid();
			p.userId = UserSession.getInstance().getUserId();
			p.userName = UserSession.getInstance().getUserName();
			// Only CANCELABLE is passed, unlike the BLOCK requests elsewhere in this class. The
			// result lands in the HOTEL_REDENVELOPE_QUERY case and is also cached in
			// redEnvelopeResult.
			Request.startRequest(p, ServiceMap.HOTEL_REDENVELOPE_QUERY, mHandler, RequestFeature.CANCELABLE);
		} else {
			showRedEnvelope(View.GONE, 0, "");
		}
	}
	//-----------android life cycle start(生命周期)----------------------------
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The injected views are used right after this call, so they must be bound by the time
		// onActivityCreated runs.
		super.onActivityCreated(savedInstanceState);

		/**
		 * 显示标题，连接AboutUs页面
		 */
		titleBar = new TitleBarItem(getContext());
		// titleBar is created here, and refreshUserState passes it to setTitleBar. A click on it
		// reaches onClick and opens AboutUsActivity.
		titleBar.setImageTypeItem(R.drawable.info_normal);
		titleBar.setOnClickListener(new ActivityClickListener(this));

		/**
		 * 初始化登录界面的各个功能
		 */
		usernameEdit.addTextChangedListener(this);
		passwordEdit.addTextChangedListener(this);

		// The button starts disabled. onTextChanged enables it only once both the username and
		// password fields have text.
		loginButton.setEnabled(false);
		// Only the login button gets its own listener. Every other listener targets this fragment
		// and is dispatched by identity in onClick.
		loginButton.setOnClickListener(new ActivityClickListener(new LoginClickListener(this)));
		registerText.setOnClickListener(new ActivityClickListener(this));
		findPwdText.setOnClickListener(new ActivityClickListener(this));

		/**
		 * 初始化用户登陆或者未登录后各个功能窗口
		 */
		modifyPhoneItem.setOnClickListener(new ActivityClickListener(this));
		modifyPwdItem.setOnClickListener(new ActivityClickListener(this));
		logoutButton.setOnClickListener(new ActivityClickListener(this));
		messageItem.setOnClickListener(new ActivityClickListener(this));
		message2Item.setOnClickListener(new ActivityClickListener(this));
		setting1Item.setOnClickListener(new ActivityClickListener(this));
		setting2Item.setOnClickListener(new ActivityClickListener(this));
		balanceAccountLayout.setOnClickListener(new ActivityClickListener(this));
		contactItem.setOnClickListener(new ActivityClickListener(this));
		passengerItem.setOnClickListener(new ActivityClickListener(this));
		vouchersItem.setOnClickListener(new ActivityClickListener(this));
		redEnvelopeLayout.setOnClickListener(new ActivityClickListener(this));
		banksItem.setOnClickListener(new ActivityClickListener(this));

		// 请求酒店红包的网络访问
		requestRedEnvelope();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK is acted on. Request code 2 comes from the two balance activities opened
		// in onMsgSearchComplete and re-queries the balance. Request code 725 comes from the
		// message box and redraws the unread state. Other codes, such as 3, are ignored here.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 2) {
				requestTtsBalance();
			} else if (requestCode == 725) {
				refreshUserState();
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v != null) {
			// The balance is requested only when the user is logged in and the token, key and
			// ticket are all non-empty. If any is missing, the session is cleared and the login
			// form is shown with a toast.
			if (v.equals(balanceAccountLayout)) {
				if (UserSession.getInstance().isLogin() && !TextUtils.isEmpty(UserSession.getInstance().getAuthToken()) && !TextUtils.isEmpty(UserSession.getInstance().getAuthKey())
						&& !TextUtils.isEmpty(UserSession.getInstance().getAuthTicket())) {
					requestTtsBalance();
				} else {
					UserSession.getInstance().logout();
					showToast(getString(R.string.login_lose_efficacy));
					userCenterLayout.setVisibility(View.GONE);
					loginLayout.setVisibility(View.VISIBLE);
					refreshUserState();
				}
			} else if (v.equals(registerText)) {
				qStartActivity(RegisterActivity.class);
			} else if (v.equals(findPwdText)) {
				qStartActivity(UCFindPwdActivity.class);
			} else if (v.equals(modifyPhoneItem)) {
				qStartActivity(UCModifyPhoneActivity.class);
			} else if (v.equals(logoutButton)) {
				/**
				 * 注销时有提问窗口(确定或取消)
				 */
				final AlertDialog2 dialog = QDlgFragBuilder.createDialog(
            			getContext(), getString(R.string.notice), "是否退出个人中心", getString(R.string.sure), 
            			new LogoutConfirmListener(this), getString(R.string.cancel), new LogoutCancelListener(this));
                // Confirming or cancelling is handled by the two listener classes built above,
                // which receive this fragment; the logout itself does not happen in this method.
                dialog.show();
			} else if (v.equals(modifyPwdItem)) {
				qStartActivity(UCModifyPwdActivity.class);
			} else if (v.equals(contactItem)) {
				qStartActivity(UCContactListActivity.class);
			} else if (v.equals(passengerItem)) {
				Bundle bundle = new Bundle();
				// Type 1 is passed so the passenger list opens in the mode that value selects.
				bundle.putInt("type", 1);
				qStartActivity(UCPassengerListActivity.class, bundle);
			} else if (v.equals(vouchersItem)) {
				// 打开我的代金券
				GroupbuyVoucherListParam param = new GroupbuyVoucherListParam();
				param.uname = UserSession.getInstance().getUserName();
				param.uuid = UserSession.getInstance().getUuid();
				GroupbuyVoucherListActivity.launch(this, param);
			} else if (v.equals(redEnvelopeLayout)) {
				// The click does nothing until a red-envelope reply with a non-empty URL has been
				// cached. That means nothing happens before the query returns, or after an error
				// reply.
				if (redEnvelopeResult != null && redEnvelopeResult.data != null && 
					redEnvelopeResult.data.redEnvelopeUrl != null && !TextUtils.isEmpty(redEnvelopeResult.data.redEnvelopeUrl)){
					Bundle args = new Bundle();
					args.putString("url", redEnvelopeResult.data.redEnvelopeUrl);
					// The WebActivity opens the cached URL with open_type_key 0.
					args.putInt("open_type_key", 0);
					qStartActivity(WebActivity.class, args);
				}
			} else if (v.equals(banksItem)) {
				//我的银行卡的网络访问
				UCBankListParam param = new UCBankListParam();
				param.userName = UserSession.getInstance().getUserName();
				param.uuid = UserSession.getInstance().getUuid();
				param.userId = UserSession.getInstance().getUserId();
				// The screen size is sent as "width,height". A 1080×1920 display, for example,
				// gives "1080,1920".
				param.imgSize = getResources().getDisplayMetrics().widthPixels
						+ ","
						+ getResources().getDisplayMetrics().heightPixels;
				Request.startRequest(param, ServiceMap.MY_BANK_CARDS, mHandler, RequestFeature.BLOCK, RequestFeature.CANCELABLE);
			} else if (v.equals(titleBar)) {
				qStartActivity(AboutUsActivity.class);
			} else if (v.equals(setting1Item) || v.equals(setting2Item)) {
				qStartActivity(SettingsActivity.class);
			} else if (v.equals(messageItem) || v.equals(message2Item)) {
				// Request code 725 ties the message box's OK result back to refreshUserState in
				// onActivityResult.
				qStartActivityForResult(MessageBoxTabActivity.class, null, 725);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		/**
		 * 第一个创建
		 */
		return onCreateViewWithTitleBar(inflater, container, R.layout.uc_main);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		// A null param is ignored. Otherwise the key is cast to ServiceMap, and its response type
		// decides how param.result is cast.
		if (param != null)
			switch ((ServiceMap) param.key) {
			case TTS_ACCOUNT_BALANCE:
				final TTSBalanceInfoResult bancalanceResult = (TTSBalanceInfoResult) param.result;
				// Code 0 opens the balance account and code 2 opens activation. Both use request
				// code 2, so returning RESULT_OK re-runs the balance request.
				if (bancalanceResult.bstatus.code == 0) {
					Bundle budle = new Bundle();
					budle.putSerializable("TTSBalanceResult", bancalanceResult);
					qStartActivityForResult(UCBalanceAccountActivity.class, budle, 2);
				} else if (bancalanceResult.bstatus.code == 2) {
					// 账户激活
					Bundle budle = new Bundle();
					budle.putSerializable("TTSBalanceResult", bancalanceResult);
					qStartActivityForResult(UCBalanceAccountActiveActivity.class, budle, 2);
				}else if(bancalanceResult.bstatus.code == 500 
						|| bancalanceResult.bstatus.code == 42 
						|| bancalanceResult.bstatus.code == 43){
					// Codes 500, 42 and 43 clear the session and redraw before the server message
					// is shown. Any other code only shows the message.
					UserSession.getInstance().logout();
					refreshUserState();
					showToast(bancalanceResult.bstatus.des);
				} else {
					showToast(bancalanceResult.bstatus.des);
				}
				break;
			case UC_LOGIN:
				// 网络返回login信息：userResult
				userResult = (UserResult) param.result;
				// On success the user is saved before refreshUserState reads the session. Clearing
				// both fields triggers onTextChanged, which disables the login button again. The
				// envelope query follows because it requires a login.
				if (userResult.bstatus.code == 0) {
					UserSession.getInstance().saveUser(userResult);
					usernameEdit.setText("");
					passwordEdit.setText("");
					refreshUserState();
					requestRedEnvelope();
				}
				else if (userResult.bstatus.code == 412) {
					// For code 412 without user data, the server message is shown. With a user but
					// no phone, a fixed notice is shown. Otherwise the user is saved and
					// UCVerifyActivity receives the full result.
					if (userResult.data == null || userResult.data.getUser() == null)
						qShowAlertMessage(R.string.notice, userResult.bstatus.des);
					else if (TextUtils.isEmpty(userResult.data.getUser().phone)) {
						qShowAlertMessage(R.string.notice, "请您先到www.travel-portal.example激活账号");
					} else {
						UserSession.getInstance().saveUser(userResult);
						Bundle bundle = new Bundle();
						bundle.putSerializable("UserResult", userResult);
						qStartActivity(UCVerifyActivity.class, bundle);
					}
				} else if (userResult.bstatus.code == 413) {
					// Code 413 hands the whole login result to the add-phone screen, and nothing
					// is saved here.
					UCAddphoneActivity.launch(getContext(), userResult);
				} else {
					qShowAlertMessage(
							R.string.notice, userResult.bstatus.des);
				}
				break;
			case MY_BANK_CARDS:
				//我的银行卡的返回结果
				final UCBankListResult bankListResult = (UCBankListResult) param.result;
				if (bankListResult != null) {
					if (bankListResult.bstatus.code == 0) {
						// userStatus 0 opens the card list. The only exception is when there are
						// no cards and unionPayOnline is false; then a maintenance dialog is shown
						// instead.
						switch (bankListResult.data.userStatus) {
						case 0://正常状态
							if (QArrays.isEmptyCollection(bankListResult.data.bankCards) &&
									!bankListResult.data.unionPayOnline) {
								new AlertDialogBuilder(getContext()).setTitle(R.string.notice).setMessage("系统维护中，给您带来的不变敬请谅解").setNegativeButton("知道了", null).create().show();
							} else
								UCBankListActivity.start(this, bankListResult);
							break;
						case 2://先开通储蓄账户
							// userStatus 2 with no cards first re-checks the credentials, as the
							// balance click does. A valid session gets a confirm dialog whose
							// buttons are handled by BalanceConfirmListener and
							// BalanceCancelListener.
							if (QArrays.isEmptyCollection(bankListResult.data.bankCards)) {
								// 只有登陆后才能跳到激活账号的页面
								if (!UserSession.getInstance().isLogin() || TextUtils.isEmpty(UserSession.getInstance().getAuthToken()) || TextUtils.isEmpty(UserSession.getInstance().getAuthKey())
										|| TextUtils.isEmpty(UserSession.getInstance().getAuthTicket())) {
									UserSession.getInstance().logout();
									showToast(getString(R.string.login_lose_efficacy));
									refreshUserState();
								} else {
									new AlertDialogBuilder(getContext()).setTitle(R.string.notice)
											.setMessage("请提前开通我的余额账号")
											.setPositiveButton(R.string.sure, new BalanceConfirmListener(this))
											.setNegativeButton(R.string.cancel, new BalanceCancelListener(this))
											.create().show();
								}
							} else {
								UCBankListActivity.start(this, bankListResult);
							}
							break;
						default:
							qShowAlertMessage(R.string.notice, bankListResult.bstatus.des);
							break;
						}
					}else if(bankListResult.bstatus.code == 600){
						UserSession.getInstance().logout();
						refreshUserState();
					}else {
						qShowAlertMessage(R.string.notice, bankListResult.bstatus.des);
					}
				}
				break;
			case TTS_ACCOUNT_GET_ITEM:
				// Code 0 opens payment-password creation with request code 3. Codes 500, 42 and 43
				// log out as in the balance case, and anything else shows an alert.
				final TTSAccountGetItemResult getItemResult = (TTSAccountGetItemResult) param.result;
				if (getItemResult.bstatus.code == 0) {
					Bundle budle = new Bundle();
					budle.putSerializable("TTSAccountGetItemResult", getItemResult);// 要传递的对象
					qStartActivityForResult(TTSPaymentBalancePswCreateActivity.class, budle, 3);//跳到创建支付密码的Activity
				}else if(getItemResult.bstatus.code == 500
						|| getItemResult.bstatus.code == 42
						|| getItemResult.bstatus.code == 43){
					UserSession.getInstance().logout();
					showToast(getItemResult.bstatus.des);
					refreshUserState();
				}
				else {
					qShowAlertMessage(R.string.notice, getItemResult.bstatus.des);
				}
				break;
			case HOTEL_REDENVELOPE_QUERY:
				// 酒店红包
				redEnvelopeResult = (HotelRedEnvelopeQueryResult) param.result;
				if (redEnvelopeResult != null) {
					switch (redEnvelopeResult.bstatus.code) {
					case 0:
						// The entry is shown only when the count is above 0. A success reply with
						// 0 envelopes, or with no data, hides it.
						if (redEnvelopeResult.data != null && redEnvelopeResult.data.redEnvelopeNum > 0)
							showRedEnvelope(View.VISIBLE, redEnvelopeResult.data.redEnvelopeNum, redEnvelopeResult.data.redEnvelopeValidity);
						else
							showRedEnvelope(View.GONE, 0, "");
						break;
					case 600:
						// Code 600 hides the entry and clears the session before redrawing, so the
						// login form replaces the user panel.
						showRedEnvelope(View.GONE, 0, "");
						UserSession.getInstance().logout();
						showToast(redEnvelopeResult.bstatus.des);
						refreshUserState();
						break;
					default:
						// Any other code hides the entry and shows the server message in an alert,
						// unlike the toast used for 600.
						showRedEnvelope(View.GONE, 0, "");
						qShowAlertMessage(R.string.notice,redEnvelopeResult.bstatus.des);
						break;
					}
				} else {
					showRedEnvelope(View.GONE, 0, "");
				}
				break;
			case PUSH_MSG_COUNT:
			    PushMsgCountResult pushResult = (PushMsgCountResult)param.result;
			    if (pushResult.bstatus.code == 0) {
			        // The unread count is stored first, because refreshUserState reads it back
			        // from preferences rather than from this reply.
			        PreferenceUtils.putInt("push_msg_not_read_count", pushResult.data.unreadscount);
					refreshUserState();
			    }
			}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume asks for the unread count, redraws from the session and re-queries the red
		// envelope. Each reply later redraws again.
		Request.startRequest(null, ServiceMap.PUSH_MSG_COUNT, mHandler);
		/**
		 * 根据用户登录情况刷新界面
		 */
		refreshUserState();
		requestRedEnvelope();
	}

	@Override
	protected void onShow() {
		super.onShow();
		// Unlike onResume, showing the fragment refreshes only the unread count and the login
		// panels, not the red envelope.
		Request.startRequest(null, ServiceMap.PUSH_MSG_COUNT, mHandler);
		refreshUserState();
	}

	//-----------android life cycle end.----------------------------
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The null check guards against the watcher firing before the fields are bound. The button
		// is enabled only while both fields hold at least one character.
		if (usernameEdit != null && passwordEdit != null) {
			if (usernameEdit.getText().length() > 0
					&& passwordEdit.getText().length() > 0) {
				loginButton.setEnabled(true);
			} else {
				loginButton.setEnabled(false);
			}
		}
	}

}
