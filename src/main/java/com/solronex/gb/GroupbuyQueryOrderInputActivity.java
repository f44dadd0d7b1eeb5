/*
 * Lets a user look up group-buy orders by mobile number and SMS verification code. The get-code
 * button checks the phone, starts a countdown held in countDownTimer and sends a UC_SENDCODE
 * request. The query button sends a GROUPBUY_ORDER_LIST request with the session's user name and
 * uuid plus the typed code and phone. Both responses come back through mHandler to
 * onMsgSearchComplete, and a successful list opens GroupbuyOrderListActivity. onTextChanged keeps
 * the query button disabled until both fields are usable, and the timer is cancelled on a
 * send-code network error and in onDestroy.
 */
package com.solronex.gb;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.gb.GroupbuyOrderListParam;
import com.solronex.model.param.uc.UCSendCodeParam;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.gb.GroupbuyOrderListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;

/**
 * 按手机号和验证码查询团购订单
 */
public class GroupbuyQueryOrderInputActivity extends BaseFlipActivity implements TextWatcher {

	/**
	 * Opens this page through the given launcher with an empty Bundle, so it needs no extras.
	 */
	public static void start(final ActivityLauncher launcher) {
		launcher.qStartActivity(GroupbuyQueryOrderInputActivity.class,
				new Bundle());
	}

	// 手机号码输入框
	@ViewInject(id = R.id.edPhone)
	private EditText phoneEdit;
	// 验证码输入框
	@ViewInject(id = R.id.edVerifyCode)
	private EditText verifyCodeEdit;
	// 查询按钮
	@ViewInject(id = R.id.btnQuery)
	private Button queryButton;
	// 获取验证码按钮
	@ViewInject(id = R.id.btnGetVerifyCode)
	Button getCodeButton;
	// 验证码倒计时控制器
	private CountDownTimer countDownTimer;

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * 点击事件响应
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// 点击获取验证码
		if (v == getCodeButton) {
			// 检查手机号码输入是否正确
			String phoneNumber = phoneEdit.getText().toString().trim();
			// The blank check comes before the format check so an empty field gets its own
			// message; both return before any timer or request is started.
			if (TextUtils.isEmpty(phoneNumber)) {
				showErrorTip(phoneEdit, "手机号码不能为空");
				return;
			}
			if (!PhoneValidator.isPhoneNumber(phoneNumber)) {
				showErrorTip(phoneEdit, "手机号码不正确");
				return;
			}
			// 开启倒计时
			if (countDownTimer != null) {
				// A running countdown is cancelled and dropped before a new one is made, so
				// repeated taps never leave two timers driving the button.
				countDownTimer.cancel();
				countDownTimer = null;
			}

			// The countdown starts before the send request goes out; if the send fails, onNetError
			// cancels it and restores the button.
			countDownTimer = new VerifyCodeTimer(this);
			countDownTimer.start();

			// 发送验证码请求
			UCSendCodeParam codeParam = new UCSendCodeParam();
			codeParam.sourceType = 0;
			codeParam.mobile = phoneNumber;
			Request.startRequest(codeParam, ServiceMap.UC_SENDCODE, mHandler);
			// 请求焦点落在验证码输入框上
			verifyCodeEdit.requestFocus();
		}
		// 点击查询团购订单
		else if (v == queryButton) {
			// 发送查询订单请求
			GroupbuyOrderListParam orderParam = new GroupbuyOrderListParam();
			// The order query pairs the logged-in session's name and uuid with the typed phone and
			// code.
			orderParam.uname = UserSession.getInstance().getUserName();
			orderParam.uuid = UserSession.getInstance().getUuid();
			orderParam.orderStatus = 0;
			orderParam.code = verifyCodeEdit.getText().toString();
			orderParam.mobile = phoneEdit.getText().toString().trim();
			// BLOCK and CANCELABLE are passed only for the order query, not for the send-code
			// request.
			Request.startRequest(orderParam, ServiceMap.GROUPBUY_ORDER_LIST,
					mHandler, RequestFeature.BLOCK, RequestFeature.CANCELABLE);

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupbuy_query_order_input_page);
		setTitleBar("订单查询", true);
		// Keeps the soft keyboard hidden when the page first opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// 初始化获取验证码按钮点击事件监听
		getCodeButton.setOnClickListener(new ActivityClickListener(this));
		// 初始化查询按钮点击事件监听
		queryButton.setEnabled(false);
		// The button starts disabled and only onTextChanged enables it.
		queryButton.setOnClickListener(new ActivityClickListener(this));
		// Both fields share this activity as their TextWatcher, so an edit in either one re-checks
		// the query button.
		phoneEdit.addTextChangedListener(this);
		verifyCodeEdit.addTextChangedListener(this);
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled before the activity is destroyed so it stops ticking against
		// views that are going away.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		switch ((ServiceMap) param.key) {
		case UC_SENDCODE: {

			BaseResult uResult = param.result;
			// Code 0 shows the server's message as a short toast; any other code shows the same
			// field in a notice dialog.
			if (uResult.bstatus.code == 0) {
				showToast(uResult.bstatus.des);
			} else {
				qShowAlertMessage(R.string.notice, uResult.bstatus.des);
			}
			break;
		}
		// 查询订单结果
		case GROUPBUY_ORDER_LIST:
			GroupbuyOrderListResult totalOrderListResult = (GroupbuyOrderListResult) param.result;
			if (totalOrderListResult.bstatus.code == 0) {
				Bundle bundle = new Bundle();
				// The phone is read into the bundle before the fields are cleared below, since
				// clearing first would pass an empty number.
				bundle.putString("mobile", phoneEdit.getText().toString().trim());
				bundle.putSerializable("totalOrderListResult",
						totalOrderListResult);
				phoneEdit.setText("");
				verifyCodeEdit.setText("");
				qStartActivity(GroupbuyOrderListActivity.class, bundle);
			} else {
				qShowAlertMessage(R.string.notice,
						totalOrderListResult.bstatus.des);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNetError(NetworkParam param, int result) {
		super.onNetError(param, result);
		switch ((ServiceMap) param.key) {
		// Only a failed send-code request resets the countdown and re-enables the button with its
		// original label so the user can retry; order-list errors fall through to the default
		// case.
		case UC_SENDCODE:
			if (countDownTimer != null) {
				countDownTimer.cancel();
				countDownTimer = null;
			}
			getCodeButton.setEnabled(true);
			getCodeButton.setText("获取验证码");
			return;
		default:
			break;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// All three conditions are re-checked on every change in either field: the blank checks
		// use the raw text, while the phone format check uses the trimmed text.
		if (TextUtils.isEmpty(phoneEdit.getText().toString())
				|| TextUtils.isEmpty(verifyCodeEdit.getText().toString())
				|| !PhoneValidator.isPhoneNumber(phoneEdit.getText().toString().trim())) {
			queryButton.setEnabled(false);

		} else {
			queryButton.setEnabled(true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
}
