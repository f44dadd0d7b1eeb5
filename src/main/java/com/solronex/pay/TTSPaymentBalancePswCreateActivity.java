/*
 * Runs the form for creating a balance-account trade password, or for completing account details,
 * depending on the launch flag. onCreate reads a server-built TTSAccountGetItemResult from
 * myBundle and shows only the rows whose createItem entry exists and is marked valid. onClick
 * validates just the rows that are showing, builds a TTSBalanceCreatePswParam and sends it.
 * onClick can also request an SMS code, which starts a countdown timer. onMsgSearchComplete and
 * onNetError handle both request types, and onDestroy stops the timer. accountItemResult,
 * certTypeIndex and verifyCodeTimer are shared across these callbacks, so onCreate must load
 * accountItemResult before any click is handled.
 */
package com.solronex.pay;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.pay.TTSBalanceAccountVerifyCodeParam;
import com.solronex.model.param.pay.TTSBalanceCreatePswParam;
import com.solronex.model.response.pay.TTSAccountGetItemResult;
import com.solronex.model.response.pay.TTSBalanceAccountVerifyCodeResult;
import com.solronex.model.response.pay.TTSBalanceCreatePswResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.QRelativeLayout;

/**
 * 创建交易密码 / 完善账户信息页面
 */
public class TTSPaymentBalancePswCreateActivity extends BaseFlipActivity
{
	@ViewInject(id = R.id.rl)
	private QRelativeLayout rootLayout;
	@ViewInject(id = R.id.ll_create)
	private LinearLayout createLayout;
	@ViewInject(id = R.id.btn_create)
	private Button createButton; // 创建按钮
	@ViewInject(id = R.id.ll_phone)
	private LinearLayout phoneLayout; // 手机布局
	@ViewInject(id = R.id.btn_delete)
	Button deleteButton;
	@ViewInject(id = R.id.et_phone)
	EditText phoneEdit; // 手机
	@ViewInject(id = R.id.ll_verify_code)
	private LinearLayout verifyCodeLayout; // 验证码布局
	@ViewInject(id = R.id.et_verify_code)
	private EditText verifyCodeEdit; // 验证码
	@ViewInject(id = R.id.btn_get_verify_code)
	Button getVerifyCodeButton; // 获取验证码
	@ViewInject(id = R.id.ll_cert_type)
	private LinearLayout certTypeLayout; // 证件类型布局
	@ViewInject(id = R.id.tv_cert_type)
	TextView certTypeText; // 证件类型
	@ViewInject(id = R.id.ll_cert_num)
	private LinearLayout certNumLayout; // 证件号布局
	@ViewInject(id = R.id.et_cert_num)
	EditText certNumEdit; // 证件号
	@ViewInject(id = R.id.ll_password)
	private LinearLayout passwordLayout; // 密码布局
	@ViewInject(id = R.id.ll_confirm_password)
	private LinearLayout confirmPasswordLayout; // 确认密码布局
	@ViewInject(id = R.id.et_password)
	private EditText passwordEdit; // 密码
	@ViewInject(id = R.id.et_confirm_password)
	private EditText confirmPasswordEdit; // 确认密码
	@ViewInject(id = R.id.ll_agreement)
	private LinearLayout agreementLayout; // 协议选择布局
	@ViewInject(id = R.id.tv_agreement)
	private TextView agreementText; // 个人账户服务协议
	@ViewInject(id = R.id.iv_help)
	private ImageView helpImage; // 了解交易密码
	@ViewInject(id = R.id.cb)
	private CheckBox agreementCheckBox; // 协议勾选框

	/**
	 * A new timer replaces this one on each code request, with the old one cancelled first. It is
	 * cancelled and nulled on a failed request, a network error and destroy, so at most one
	 * countdown runs.
	 */
	CountDownTimer verifyCodeTimer; // 获取验证码倒计时
	/**
	 * onCreate finishes the activity if this, its data or data.createItem is null, so the click
	 * handlers can dereference it without checks.
	 */
	TTSAccountGetItemResult accountItemResult; // 数据来源
	/**
	 * Indexes both certTypeNames and identitytype.values. It is read from "selCertTypeIndex",
	 * where Bundle.getInt gives 0 when the key is absent, and it is written back on save.
	 */
	int certTypeIndex; // 证件类型选择索引
	/**
	 * Built in the same order as identitytype.values, so a chosen index maps back to
	 * values.get(index).name. It stays null when the certificate-type row is not set up.
	 */
	String[] certTypeNames; // 证件类型名称

	/** 获取短信验证码 */
	private void requestVerifyCode()
	{
		// Cancelling first keeps repeated taps from leaving an earlier countdown running beside
		// the new one.
		if (verifyCodeTimer != null)
			verifyCodeTimer.cancel();
		verifyCodeTimer = new VerifyCodeTimer(this);
		verifyCodeTimer.start();

		TTSBalanceAccountVerifyCodeParam param = new TTSBalanceAccountVerifyCodeParam();
		param.codeType = 0; // 验证码类型
		UserSession.getInstance();
		param.userid = UserSession.getUserId();
		// The number sent is trimmed, while the validity check in onClick ran on the raw text.
		param.mobile = phoneEdit.getText().toString().trim();
		// The reply arrives in onMsgSearchComplete under TTS_ACCOUNT_GET_VERIFY_CODE, or in
		// onNetError if the request fails.
		Request.startRequest(param, ServiceMap.TTS_ACCOUNT_GET_VERIFY_CODE, mHandler, "正在获取验证码...");
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if (v == null)
			return;

		if (v.equals(certTypeLayout)) // 证件类型
		{
			AlertDialogBuilder alertDialog = new AlertDialogBuilder(this);
			alertDialog.setTitle("证件类型");
			// Opens with the current certTypeIndex preselected.
			alertDialog.setSingleChoiceItems(certTypeNames, certTypeIndex, new CertTypeSelectListener(this));
			alertDialog.create().show();
		}
		else if (v.equals(getVerifyCodeButton)) // 获取验证码
		{
			String phone = phoneEdit.getText().toString();
			if (!PhoneValidator.isValidPhone(phone))
			{
				showErrorTip(phoneEdit, getString(R.string.phone_error));
				return;
			}
			requestVerifyCode();
		}
		else if (v.equals(agreementText)) // 个人账户服务协议
		{
			// This handler is attached only when readContent is valid, so readContent is non-null
			// here.
			this.qOpenWebView(accountItemResult.data.createItem.readContent.readURL);
		}
		else if (v.equals(deleteButton))
		{
			phoneEdit.setText("");
			deleteButton.setVisibility(View.GONE);
		}
		else if (v.equals(createButton)) // 创建钱包帐号
		{
			// Each value stays "" when its row is hidden, so the request sends empty strings for
			// fields the server did not ask for.
			String phone = "";
			String verifyCode = "";
			String certType = "";
			String certNum = "";
			String password = "";
			String subPassword = "";
			
			// 手机号验证
			if (phoneLayout.isShown())
			{
				// isShown is true only when the row and all its ancestors are visible, so rows
				// hidden in onCreate are skipped.
				phone = phoneEdit.getText().toString().trim();
				if (!PhoneValidator.isValidPhone(phone))
				{
					showErrorTip(phoneEdit, getString(R.string.phone_error));
					return;
				}
			}
			// 验证码验证
			if (verifyCodeLayout.isShown())
			{
				verifyCode = verifyCodeEdit.getText().toString().trim();
				if (TextUtils.isEmpty(verifyCode))
				{
					showErrorTip(verifyCodeEdit, "请填写全部信息");
					return;
				}
			}
			// 证件类型验证
			if (certNumLayout.isShown())
			{
				// certType is filled only when the type row shows and the index is in range. For
				// example, with 3 values and certTypeIndex 1, it takes the second entry's name;
				// with certTypeIndex 3 it stays "".
				if (certTypeLayout.isShown() && accountItemResult.data.createItem.identitytype != null && accountItemResult.data.createItem.identitytype.values.size() > certTypeIndex)
					certType = accountItemResult.data.createItem.identitytype.values.get(certTypeIndex).name;

				certNum = certNumEdit.getText().toString().trim();
				if (TextUtils.isEmpty(certNum))
				{
					showErrorTip(certNumEdit, "请填写全部信息");
					return;
				}
				else
				{
					// The ID-card format check runs only when the resolved name is "IDENTITYCARD".
					// If certType stayed "", any non-empty number passes.
					if ("IDENTITYCARD".equals(certType))
					{
						if (!PhoneValidator.isValidIdCard(certNum))
						{
							showErrorTip(certNumEdit, "请填写正确的身份证号码");
							return;
						}
					}
				}
			}
			// 密码验证
			if (passwordLayout.isShown())
			{
				password = passwordEdit.getText().toString().trim();
				if (TextUtils.isEmpty(password))
				{
					showErrorTip(passwordEdit, "请填写全部信息");
					return;
				}
			}
			// 确认密码验证
			if (confirmPasswordLayout.isShown())
			{
				subPassword = confirmPasswordEdit.getText().toString().trim();
				if (TextUtils.isEmpty(subPassword))
				{
					showErrorTip(confirmPasswordEdit, "请填写全部信息");
					return;
				}
				else
				{
					// onCreate shows and hides the password and confirm rows together, so password
					// holds the entered text whenever this comparison runs.
					if (!password.equals(subPassword))
					{
						showErrorTip(confirmPasswordEdit, "确认密码需与交易密码一致");
						return;
					}
				}
			}
			// 协议选择勾选框验证
			if (!agreementCheckBox.isChecked())
			{
				// The agreement is checked last, so field errors are reported before this prompt.
				qShowAlertMessage(R.string.notice, "请勾选我已阅读并同意《云途旅行个人账户服务协议》");
				return;
			}
			else
			{
				// 创建钱包密码
				TTSBalanceCreatePswParam param = new TTSBalanceCreatePswParam();
				UserSession.getInstance();
				// User id, login name and the three cookies all come from the static UserSession
				// getters.
				param.userId = UserSession.getUserId();
				UserSession.getInstance();
				param.loginName = UserSession.getLoginName();
				param.telNo = phone;
				param.identityType = certType;
				param.identityCode = certNum;
				param.password = password;
				param.authCode = verifyCode;
				param.domain = "";
				UserSession.getInstance();
				param.qcookie = UserSession.getQCookie();
				UserSession.getInstance();
				param.vcookie = UserSession.getVCookie();
				UserSession.getInstance();
				param.tcookie = UserSession.getTCookie();

				// The host path is replaced with createHttpsURL from the server data, so the
				// create call goes to that address.
				NetworkParam networkParam = Request.getRequest(param, ServiceMap.TTS_BALANCE_CREATE_PASSWORD, new RequestFeature[] { RequestFeature.BLOCK });
				networkParam.hostPath = accountItemResult.data.createHttpsURL;
				String createHttpsURL = accountItemResult.data.createHttpsURL;
				DebugLog.isDebug();

				networkParam.progressMessage = "正在创建交易密码...";
				// The result is handled in onMsgSearchComplete under TTS_BALANCE_CREATE_PASSWORD.
				Request.startRequest(networkParam, mHandler);
			}
		}
		else if (v.equals(helpImage)) // 了解交易密码
		{
			hideSoftInput();
			showTipText(null, getString(R.string.pay_password_tips1));
		}
		else if (v.equals(deleteButton))
		{
			phoneEdit.setText("");
			phoneEdit.requestFocus();
		}
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// The "balance_account_is_need_active" flag only switches the title between completing
		// account info and creating an account.
		setContentView(R.layout.tts_payment_banlance_psw_create);
		// 标题栏
		if (this.myBundle.getBoolean("balance_account_is_need_active", false) == true)
			setTitleBar("完善云途旅行账户信息", true);
		else
			setTitleBar("创建云途旅行账号", true);

		// 设置固定View
		rootLayout.setGoneView(createLayout);

		// 读取参数
		if (this.myBundle != null)
		{
			// These are the same keys onSaveInstanceState writes, so a recreated activity gets the
			// same form and selection back.
			accountItemResult = (TTSAccountGetItemResult) this.myBundle.getSerializable("TTSAccountGetItemResult");
			certTypeIndex = myBundle.getInt("selCertTypeIndex");
		}

		// 校验参数是否合法
		if (accountItemResult == null || accountItemResult.data == null)
		{
			// 参数错误
			finish();
			return;
		}
		
		// 手机号 配合输入删除
		this.phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

		// When the session has a phone number, it is prefilled, the cursor moves to its end and
		// the delete button is shown.
		UserSession.getInstance();
		if (!TextUtils.isEmpty(UserSession.getPhone()))
		{
			UserSession.getInstance();
			this.phoneEdit.setText(UserSession.getPhone());
			UserSession.getInstance();
			this.phoneEdit.setSelection(UserSession.getPhone().length());
			this.deleteButton.setVisibility(View.VISIBLE);
		}
		// 动态界面
		TTSAccountGetItemResult.CreateItem createItem = accountItemResult.data.createItem;
		if (createItem == null)
		{
			finish();
			return;
		}
		// Each row shows only when its createItem entry exists and valid is true. These are the
		// visibility states onClick's isShown checks read later.
		if (createItem.phoneNum != null && createItem.phoneNum.valid == true)
			phoneLayout.setVisibility(View.VISIBLE);
		else
			phoneLayout.setVisibility(View.GONE);
		if (createItem.identitycode != null && createItem.identitycode.valid == true)
		{
			verifyCodeLayout.setVisibility(View.VISIBLE);
			// The get-code button gets its listener only when the verify-code row is shown.
			getVerifyCodeButton.setOnClickListener(new ActivityClickListener(this));
		}
		else
			verifyCodeLayout.setVisibility(View.GONE);
		if (createItem.identitytype != null && createItem.identitytype.valid == true)
		{
			if (!QArrays.isEmptyCollection(createItem.identitytype.values))
			{
				certTypeLayout.setVisibility(View.VISIBLE);
				certTypeLayout.setOnClickListener(new ActivityClickListener(this));

				// Only the titles are displayed; the matching names are looked up by index at
				// submit time.
				certTypeNames = new String[createItem.identitytype.values.size()];
				for (int i = 0; i < certTypeNames.length; i++)
					certTypeNames[i] = createItem.identitytype.values.get(i).title;
				// certTypeIndex is used directly as an array index here.
				certTypeText.setText(certTypeNames[certTypeIndex]);

				// 如果用户选择的证件类型是身份证, 则设置相应的输入类型
				if ("IDENTITYCARD".equals(createItem.identitytype.values.get(certTypeIndex).name))
				{
					// For an ID card, input is limited to digits plus x or X, up to 18 characters;
					// any other type allows up to 64 characters of any kind.
					DigitsKeyListener digitsKeyListener = DigitsKeyListener.getInstance("0123456789xX");
					certNumEdit.setFilters(new InputFilter[] { digitsKeyListener, new InputFilter.LengthFilter(18) });
				}
				else
					certNumEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(64) });
			}
			else
				certTypeLayout.setVisibility(View.GONE);
		}
		else
			certTypeLayout.setVisibility(View.GONE);
		if (createItem.cardNo != null && createItem.cardNo.valid == true)
			certNumLayout.setVisibility(View.VISIBLE);
		else
			certNumLayout.setVisibility(View.GONE);
		// Both password rows follow the single payPassword flag.
		if (createItem.payPassword != null && createItem.payPassword.valid == true)
		{
			passwordLayout.setVisibility(View.VISIBLE);
			confirmPasswordLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			passwordLayout.setVisibility(View.GONE);
			confirmPasswordLayout.setVisibility(View.GONE);
		}
		if (createItem.readContent != null && createItem.readContent.valid == true)
		{
			agreementLayout.setVisibility(View.VISIBLE);
			agreementText.setOnClickListener(new ActivityClickListener(this));
		}
		else
			agreementLayout.setVisibility(View.GONE);
		// These three listeners are set unconditionally; the others depend on which rows are
		// shown.
		this.createButton.setOnClickListener(new ActivityClickListener(this));
		this.deleteButton.setOnClickListener(new ActivityClickListener(this));
		this.helpImage.setOnClickListener(new ActivityClickListener(this));
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param)
	{
		super.onMsgSearchComplete(param);
		switch ((ServiceMap) param.key)
		{
			case TTS_ACCOUNT_GET_VERIFY_CODE : // 获取验证码
				TTSBalanceAccountVerifyCodeResult result = (TTSBalanceAccountVerifyCodeResult) param.result;

				// The server's message is shown as a toast whether or not the code succeeded.
				showToast(result.bstatus.des);
				if (result.bstatus.code == 0)
				{
					// 获取验证码成功
				}
				else
				{
					// On a nonzero code, the countdown stops and the button is restored so the
					// user can ask again.
					if (verifyCodeTimer != null)
						verifyCodeTimer.cancel();
					verifyCodeTimer = null;
					getVerifyCodeButton.setText("获取验证码");
					getVerifyCodeButton.setEnabled(true);
				}
				break;
			case TTS_BALANCE_CREATE_PASSWORD :
			{
				TTSBalanceCreatePswResult createPswResult;
				createPswResult = (TTSBalanceCreatePswResult) param.result;
				// Code 0 returns RESULT_OK to the caller. Any other code shows the server's
				// message in a dialog and keeps the form open.
				if (createPswResult.bstatus.code == 0)
					qBackForResult(RESULT_OK, null);
				else
					qShowAlertMessage(R.string.notice, createPswResult.bstatus.des);
			}
				break;
			default :
				break;
		}
	}

	@Override
	public void onNetError(NetworkParam param, int errcode)
	{
		// A failed code request resets the button the same way a rejected one does. Every other
		// key goes to the base class handling.
		switch ((ServiceMap) param.key)
		{
			case TTS_ACCOUNT_GET_VERIFY_CODE : // 验证码请求失败
				if (verifyCodeTimer != null)
					verifyCodeTimer.cancel();
				verifyCodeTimer = null;
				getVerifyCodeButton.setText("获取验证码");
				getVerifyCodeButton.setEnabled(true);
				break;
			default :
				super.onNetError(param, errcode);
				break;
		}
	}

	@Override
	protected void onDestroy()
	{
		// Cancelling stops any countdown from ticking after the activity is gone.
		if (verifyCodeTimer != null)
			verifyCodeTimer.cancel();
		verifyCodeTimer = null;
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// 保存数据
		this.myBundle.putSerializable("TTSAccountGetItemResult", accountItemResult);
		this.myBundle.putInt("selCertTypeIndex", certTypeIndex);
		super.onSaveInstanceState(outState);
	}
}
