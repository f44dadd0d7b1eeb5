/*
 * Form for applying for a cashback on a hotel order. The HotelApplyCashbackParam from the bundle
 * supplies the tip text, and the separate listener and watcher classes drive the confirm button.
 * Replies from HOTEL_ORDER_APPLY_CASHBACK are shown in an alert carrying the server's message, and
 * clearInputs empties the name and room fields.
 */
package com.solronex.hotel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.param.hotel.HotelApplyCashbackParam;
import com.solronex.net.NetworkParam;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BStatusHandler;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.CommentReloadable;
import com.solronex.utils.DebugLog;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;

public class HotelApplyCashbackActivity extends BaseFlipActivity implements
		CommentReloadable {
	@ViewInject(id = R.id.tvTip)
	private TextView tipText;
	@ViewInject(id = R.id.etName)
	EditText nameEdit;
	@ViewInject(id = R.id.etRoom)
	EditText roomEdit;
	@ViewInject(id = R.id.btnSure)
	Button sureButton;

	HotelApplyCashbackParam orderParam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_apply_cashback);
		setTitleBar("\u7533\u8bf7\u4f18\u5148\u8fd4\u73b0", true);

		// The button starts disabled, and of the two fields only nameEdit gets a text watcher.
		sureButton.setEnabled(false);

		orderParam = (HotelApplyCashbackParam) myBundle
				.getSerializable(HotelApplyCashbackParam.TAG);
		// Without a param the page closes at once with no listeners attached.
		if (orderParam == null) {
			finish();
		} else {
			tipText.setText(orderParam.tip);
			// The tip row is hidden when the tip is null or empty.
			if (TextUtils.isEmpty(orderParam.tip)) {
				tipText.setVisibility(View.GONE);
			} else {
				tipText.setVisibility(View.VISIBLE);
			}
			sureButton.setOnClickListener(new ApplyCashbackSureClickListener(this));
			nameEdit.addTextChangedListener(new ApplyCashbackNameWatcher(this));
		}

	}

	@Override
	public void onMsgSearchComplete(NetworkParam networkParam) {
		super.onMsgSearchComplete(networkParam);
		if (networkParam.key.equals(ServiceMap.HOTEL_ORDER_APPLY_CASHBACK)) {
			// Codes 0, 7 and 600 always get the alert; other codes go to BStatusHandler first, and
			// the same alert appears only when it returns false. Each alert's listener receives
			// the whole networkParam.
			if ((networkParam.result.bstatus.code == 0)
					|| (networkParam.result.bstatus.code == 7)
					|| (networkParam.result.bstatus.code == 600)) {
				// 提示返回
				QDlgFragBuilder.createAlertDialog(
						getContext(),
						getString(R.string.notice),
						networkParam.result.bstatus.des,
						getString(R.string.sure),
						new ApplyCashbackResultDialogListener(this, networkParam)).show();
			} else if (BStatusHandler.handle(this, networkParam.result.bstatus)) {
				// 已由统一处理
			} else {
				// 显示错误提示
				QDlgFragBuilder.createAlertDialog(
						getContext(),
						getString(R.string.notice),
						networkParam.result.bstatus.des,
						getString(R.string.sure),
						new ApplyCashbackResultDialogListener(this, networkParam)).show();
			}
		}
	}

	/**
	 * Offers to create a pay password; cancel passes a null listener.
	 */
	protected final void showPasswordDialog() {
		QDlgFragBuilder
				.createConfirmDialog(getContext(),
						getString(R.string.create_password_tips),
						getString(R.string.pay_password_tips),
						getString(R.string.create_now),
						new CreatePasswordDialogListener(this),
						getString(R.string.cancel),
						null)
				.show();
	}

	/**
	 * Empties both fields; the change to nameEdit also reaches the name watcher.
	 */
	@Override
	public final void clearInputs() {
		// clear
		getClass().getSimpleName();
		DebugLog.log();
		nameEdit.setText("");
		roomEdit.setText("");
	}
}
