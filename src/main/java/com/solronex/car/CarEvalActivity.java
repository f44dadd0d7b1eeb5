/*
 * Lets a user write a review of a car order (type 1) or of its driver (type 2) and sends it to the
 * server. launch packs the type, title, signs and order detail into a Bundle, and onCreate reads
 * them back from myBundle, fills the driver panel for type 2 and wires the listeners. onClick
 * builds a CarOrderEvalParam from the typed text and those stored fields and starts a blocking
 * request. onMsgSearchComplete closes the screen with RESULT_OK when the reply code is 0, and
 * otherwise shows the server's message.
 */
package com.solronex.car;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.car.CarOrderEvalParam;
import com.solronex.model.response.car.CarOrderDetailResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.CarGuaranteeDialog;

public class CarEvalActivity extends BaseFlipActivity {
	@ViewInject(id = R.id.llDriverInfo)
	private View driverInfoLayout;
	@ViewInject(id = R.id.etContent)
	private EditText contentEdit;
	@ViewInject(id = R.id.tv_left)
	TextView leftTitle;
	@ViewInject(id = R.id.btn_submit)
	Button submitButton;
	@ViewInject(id = R.id.ivSpIcon)
	private ImageView spIcon;
	@ViewInject(id = R.id.tvDriverName)
	private TextView driverNameText;
	@ViewInject(id = R.id.tvCarLicense)
	private TextView carLicenseText;
	@ViewInject(id = R.id.tvPhoneNumber)
	private TextView phoneNumberText;
	@ViewInject(id = R.id.tv_service_type)
	private TextView serviceTypeText;
	@ViewInject(id = R.id.btn_bed)
	private RadioButton bedRadio;
	@ViewInject(id = R.id.llWechat)
	private LinearLayout wechatLayout;
	@ViewInject(id = R.id.ivCarGuarantee)
	private ImageView carGuaranteeIcon;
	@ViewInject(id = R.id.ivUTGuarantee)
	private ImageView utGuaranteeIcon;
	@ViewInject(id = R.id.wechat)
	private EditText wechatEdit;

	private CarOrderDetailResult orderDetail;
	private String orderSign, phoneSign;
	private int evalType, requestCode;
	private int guaranteeImgId;

	/**
	 * The keys written here must match the ones onCreate reads; requestCode is always 1 and
	 * guaranteeImgId always 2, whatever the caller passes.
	 */
	public static void launch(ActivityLauncher activityLauncher, int evalType,
			String title, String orderSign, String phoneSign,
			CarOrderDetailResult result) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", evalType);
		bundle.putString("title", title);
		bundle.putString("orderSign", orderSign);
		bundle.putString("phoneSign", phoneSign);
		bundle.putInt("requestCode", 1);
		bundle.putInt("guaranteeImgId", 2);
		bundle.putSerializable(CarOrderDetailResult.TAG, result);
		activityLauncher.qStartActivity(CarEvalActivity.class, bundle);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// This branch can only run when orderDetail is non-null, because onCreate attaches the
		// submit listener only in its non-null branch.
		if (v.equals(submitButton)) {
			CarOrderEvalParam param = new CarOrderEvalParam();
			param.content = contentEdit.getText().toString();
			param.phoneSign = this.phoneSign;
			param.orderSign = this.orderSign;
			param.orderId = orderDetail.data.orderId;
			// Screen type 1 sends evalType 2 and isCompliant 0. Screen type 2 sends 1 for both
			// when bedRadio is checked and 0 for both otherwise. Any other type leaves both fields
			// at their defaults.
			if (evalType == 1) {// 评价订单
				param.evalType = 2;
				param.isCompliant = 0;
			} else if (evalType == 2) {// 评价司机
				param.evalType = bedRadio.isChecked() ? 1 : 0;
				param.isCompliant = param.evalType;
			}
			// The server's reply is handled in onMsgSearchComplete under CAR_ORDER_EVAL.
			Request.startRequest(param, ServiceMap.CAR_ORDER_EVAL, mHandler,
					"正在提交...", RequestFeature.BLOCK, RequestFeature.CANCELABLE,
					RequestFeature.ADD_CANCELSAMET);
		} else if (v.equals(carGuaranteeIcon)) {
			// The car icon passes the id from the bundle, which is 2 when the screen is opened
			// through launch; the other icon always passes 3.
			new CarGuaranteeDialog(this, v, guaranteeImgId).show();
		} else if (v.equals(utGuaranteeIcon)) {
			new CarGuaranteeDialog(this, v, 3).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_eval);

		// Without a bundle every field keeps its default, so orderDetail stays null and the screen
		// closes below.
		if (myBundle != null) {
			evalType = myBundle.getInt("type");
			setTitleBar(myBundle.getString("title"), true);
			orderDetail = (CarOrderDetailResult) myBundle
					.getSerializable(CarOrderDetailResult.TAG);
			orderSign = myBundle.getString("orderSign");
			phoneSign = myBundle.getString("phoneSign");
			requestCode = myBundle.getInt("requestCode");
			guaranteeImgId = myBundle.getInt("guaranteeImgId");
		}
		// When the screen finishes here no listener is attached, so onClick never sees a submit or
		// icon click without order data.
		if (null == orderDetail) {
			finish();
		} else {
			// The driver panel and the image fetcher exist only for type 2; type 1 hides the panel
			// and shows no driver data.
			if (evalType == 1) {
				driverInfoLayout.setVisibility(View.GONE);
			} else if (evalType == 2) {
				driverInfoLayout.setVisibility(View.VISIBLE);
				mImageFetcher = ImageFetcherFactory.create(this, 50,
						R.id.iv_eventPic);
				mImageFetcher.display(orderDetail.data.vendorLogoUrl, spIcon);
				driverNameText.setText("司机:"
						+ orderDetail.data.driverInfo.driverName);
				carLicenseText.setText("车号:"
						+ orderDetail.data.driverInfo.carLicense);
				phoneNumberText.setText("联系方式:"
						+ orderDetail.data.driverInfo.driverPhone);
			}
			serviceTypeText.setText("服务商:" + orderDetail.data.vendorName);
			carGuaranteeIcon.setOnClickListener(new ActivityClickListener(this));
			utGuaranteeIcon.setOnClickListener(new ActivityClickListener(this));
			wechatEdit.setFilters(new InputFilter[] { new TextInputFilter(this) });
			// The counter starts at 200 minus the current length, matching the LengthFilter set
			// below; an empty box shows 200.
			leftTitle.setText("还可以输入" + (200 - contentEdit.length()) + "字");
			submitButton.setEnabled(false);
			// Service type 3 hides the WeChat row and the car guarantee icon and shows the other
			// guarantee icon in their place.
			if (orderDetail.data.serviceType == 3) {
				wechatLayout.setVisibility(View.GONE);
				carGuaranteeIcon.setVisibility(View.GONE);
				utGuaranteeIcon.setVisibility(View.VISIBLE);
			}
			contentEdit
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200) });
			contentEdit.addTextChangedListener(new ContentTextWatcher(this));
			submitButton.setOnClickListener(new ActivityClickListener(this));
		}
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		// Replies for any other service key are ignored.
		switch ((ServiceMap) param.key) {
		case CAR_ORDER_EVAL:
			// Code 0 returns RESULT_OK with no data; any other code keeps the screen open and
			// shows the server's description.
			if (param.result.bstatus.code == 0) {
				qBackForResult(Activity.RESULT_OK, null);
			} else {
				qShowAlertMessage(getString(R.string.notice),
						param.result.bstatus.des);
			}
			break;

		default:
			break;
		}
	}
}
