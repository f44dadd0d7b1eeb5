/*
 * Checks the order contact's phone with an SMS code before opening the order detail. The get-code
 * button sends HOTEL_ORDER_QUERY_CODE and starts a Timer countdown from 60. The next button sends
 * the typed code with HOTEL_ORDER_DETAIL, and on success it opens HotelOrderDetailActivity and
 * finishes. The static countdown is shared by the timer task, CountdownHandler, afterTextChanged
 * and the failure paths, which reset it to 0 and post it to the handler. Back press asks for
 * confirmation before leaving.
 */
package com.solronex.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.hotel.HotelOrderDetailParam;
import com.solronex.model.param.hotel.HotelOrderQueryCodeParam;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.hotel.HotelOrderDetailResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BStatusHandler;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;

import java.util.Timer;

public class HotelCashbackAccountVerifyActivity extends BaseFlipActivity
		implements TextWatcher {
	/**
	 * Read from the bundle; supplies contactPhone and carries the typed vcode into the detail
	 * request.
	 */
	HotelOrderDetailParam orderParam;
	@ViewInject(id = R.id.tv_phone)
	private TextView phoneText;
	@ViewInject(id = R.id.et_verify_code)
	private EditText verifyCodeEdit;
	@ViewInject(id = android.R.id.button1)
	Button getCodeButton;
	@ViewInject(id = R.id.btn_next_step)
	private Button nextButton;
	Timer countdownTimer;
	/**
	 * Static, so every instance of this class shares one countdown value.
	 */
	static int countdown = 0;// 倒计时
	/**
	 * Once true, later get-code clicks only disable the button and send nothing, for the life of
	 * this instance.
	 */
	boolean codeRequested = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.hotel_cashback_account_verify);
		setTitleBar("\u8fd4\u73b0\u8d26\u6237\u9a8c\u8bc1", true);

		orderParam = (HotelOrderDetailParam) myBundle
				.getSerializable("HotelOrderDetailParam");

		if (orderParam == null) {
			finish();
		} else {
			phoneText.setText("\u8ba2\u5355\u8054\u7cfb\u4eba\u624b\u673a\u53f7:" + orderParam.contactPhone);
			getCodeButton.setOnClickListener(new ActivityClickListener(this));
			nextButton.setOnClickListener(new ActivityClickListener(this));
			verifyCodeEdit.addTextChangedListener(this);
		}
	}

	public static void launch(ActivityLauncher launcher,
			HotelOrderDetailParam param) {
		Bundle bun = new Bundle();
		bun.putSerializable("HotelOrderDetailParam", param);
		launcher.qStartActivity(HotelCashbackAccountVerifyActivity.class, bun);
	}

	/**
	 * Each message's what is the countdown value just assigned, for example 0 on failure or -10
	 * below.
	 */
	Handler handler = new CountdownHandler(this);

	/**
	 * Every launch for a result from this page clears the typed code and posts countdown -10;
	 * since that is not above 0, afterTextChanged may enable get-code again.
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		verifyCodeEdit.setText("");
		handler.sendEmptyMessage(countdown = -10);
	}

	@Override
	public void onBackPressed() {
		QDlgFragBuilder
				.createConfirmDialog(getContext(),
						getString(R.string.notice),
						"\u786e\u8ba4\u653e\u5f03\u8d26\u6237\u9a8c\u8bc1\u5417\uff1f\u82e5\u786e\u5b9a\uff0c\u4e0b\u6b21\u8fdb\u5165\uff0c\u987b\u91cd\u65b0\u70b9\u51fb\u539f\u77ed\u4fe1\u94fe\u63a5",
						getString(R.string.sure),
						new AbandonVerifyDialogListener(this, this),
						getString(R.string.cancel), new AbandonVerifyCancelListener(this))
				.show();
	}

	@Override
	public void onMsgSearchComplete(NetworkParam networkParam) {
		super.onMsgSearchComplete(networkParam);
		switch ((ServiceMap) networkParam.key) {
		case HOTEL_ORDER_QUERY_CODE:
			BaseResult result = networkParam.result;
			// Success shows the server's message as a toast; failure shows it beside the code
			// field and posts countdown 0.
			if (result.bstatus.code == 0) {
				showToast(result.bstatus.des);
			} else {
				showErrorTip(verifyCodeEdit, result.bstatus.des);
			}
			if (result.bstatus.code != 0) { // 取消倒计时
				handler.sendEmptyMessage(countdown = 0);
			}
			break;
		case HOTEL_ORDER_DETAIL:
			HotelOrderDetailResult result1 = (HotelOrderDetailResult) networkParam.result;
			// Opens the detail with the request's own param, which includes the vcode, then
			// finishes so back does not return here.
			if (result1.bstatus.code == 0) {
				HotelOrderDetailActivity.start(this,
						(HotelOrderDetailParam) networkParam.param, result1);
				finish();
			} else if (result1.bstatus.code == 600) {
				String prompt = result1.bstatus.des;
				QDlgFragBuilder
						.createConfirmDialog(getContext(),
								getString(R.string.notice),
								prompt,
								getString(R.string.uc_login),
								new VerifyLoginDialogListener(this),
								getString(R.string.cancel),
								new VerifyLoginCancelListener(this))
						.show();
			} else if (BStatusHandler.handle(this, result1.bstatus)) {
				// 已由统一处理
			} else {
				qShowAlertMessage(R.string.notice, result1.bstatus.des);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onNetError(NetworkParam param, int resid) {
		// A network error on the code request resets countdown to 0; other services get the
		// default handling.
		switch ((ServiceMap) param.key) {
		case HOTEL_ORDER_QUERY_CODE:
			handler.sendEmptyMessage(countdown = 0);
			break;
		default:
			super.onNetError(param, resid);
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// Here the phone counts as valid when it is non-empty after trimming; the mobile format is
		// only checked on click.
		boolean phoneIsValid = TextUtils
				.isEmpty(orderParam.contactPhone.trim()) ? false : true;
		if (!phoneIsValid
				|| TextUtils.isEmpty(verifyCodeEdit.getText().toString()
						.trim())) {
			// With an empty code, get-code follows phone presence alone, whatever the countdown,
			// and next stays disabled.
			getCodeButton.setEnabled(phoneIsValid);
			nextButton.setEnabled(false);
		} else {
			// With a code typed, get-code is enabled only once countdown is 0 or below; otherwise
			// it is left as it was.
			if (countdown <= 0) {
				getCodeButton.setEnabled(true);
			}
			nextButton.setEnabled(true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the key onCreate reads, including any vcode already set.
		myBundle.putSerializable("HotelOrderDetailParam", orderParam);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v != null) {
			if (nextButton.equals(v)) {
				// Next needs a valid mobile number; the trimmed code is sent with blocking,
				// cancelable features.
				if (!PhoneValidator.isMobileNumber(orderParam.contactPhone)) {
					showTipText("\u624b\u673a\u53f7\u7801\u4e0d\u6b63\u786e");
				} else {
					orderParam.vcode = verifyCodeEdit.getText().toString()
							.trim();
					Request.startRequest(
							orderParam,
							ServiceMap.HOTEL_ORDER_DETAIL,
							mHandler,
							Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
				}

			} else if (getCodeButton.equals(v)) {
				if (PhoneValidator.isMobileNumber(orderParam.contactPhone)) {
					getCodeButton.setEnabled(false);
					if (!codeRequested) {
						String phone = orderParam.contactPhone;
						HotelOrderQueryCodeParam data = new HotelOrderQueryCodeParam();
						data.contactPhone = phone;
						data.type = 2;
						try {
							Request.startRequest(data,
									ServiceMap.HOTEL_ORDER_QUERY_CODE, mHandler);

							// The timer runs CountdownTimerTask at once and then every 1000 ms,
							// starting from countdown 60.
							countdown = 60;
							countdownTimer = new Timer();
							countdownTimer.schedule(new CountdownTimerTask(this),
									0L, 1000L);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Set even when the try block throws, so this instance never sends the
						// code request again.
						codeRequested = true;
					}
				} else {
					showTipText("\u9884\u7559\u7684\u8ba2\u5355\u8054\u7cfb\u4eba\u624b\u673a\u53f7\u7801\u4e0d\u6b63\u786e");
				}
			}

		}

	}
}
