/*
 * Runs the invoice section of a chauffeur order form and writes its choices into the booking
 * parameter object held by the host fill activity. When the fragment attaches, it hides the
 * section and requests the vendor's receipt options. Turning the switch on shows the section only
 * once that response has arrived. The invoice type is picked from a single-choice dialog, and the
 * postal contact comes back from the contact screens through onActivityResult. Before submitting,
 * the host should call collectReceiptParams, which checks the input, fills or clears the receipt
 * fields, and saves the postal contact as JSON in preferences so a later order can restore it.
 */
package com.solronex.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.car.CarChaufOrderBookParam;
import com.solronex.model.param.car.CarChaufReceiptInfoParam;
import com.solronex.model.param.uc.UCAddContactParam.Address;
import com.solronex.model.response.car.CarChaufReceiptInfoResult;
import com.solronex.model.response.car.ReceiptTitle;
import com.solronex.model.response.car.VendorCarService;
import com.solronex.model.response.uc.ContactListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.uc.UCAddContactActivity;
import com.solronex.uc.UCContactListActivity;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.ItemLayout;
import com.solronex.view.OnCheckedChangeListener;
import com.solronex.view.OnOffButton;

/**
 * Reacts to the invoice switch through onCheckedChanged, and routes row clicks to onClick through
 * ActivityClickListener.
 */
public class ChaufOrderInvoiceFragment extends BaseFragment implements OnCheckedChangeListener {

	@ViewInject(R.id.need_invoice)
	private OnOffButton invoiceSwitch;
	@ViewInject(R.id.ll_content_invoice)
	private View invoiceContent;
	@ViewInject(R.id.il_invoice_type)
	private ItemLayout invoiceTypeItem;
	@ViewInject(R.id.tv_invoice_type)
	private TextView invoiceTypeText;
	@ViewInject(R.id.et_invoice_title)
	private EditText invoiceTitleInput;
	@ViewInject(R.id.tv_invoice_post_type)
	private TextView postTypeText;
	@ViewInject(R.id.il_invoice_post_address)
	private ItemLayout postAddressItem;
	@ViewInject(R.id.tv_invoice_post_address)
	private TextView postAddressText;

	/**
	 * These three are set in onActivityCreated and stay null until then. bookParam is the host's
	 * own object, so every write here changes what the host submits.
	 */
	private ChaufOrderFillActivity fillActivity;
	private CarChaufOrderBookParam bookParam;
	private VendorCarService vendorService;

	/**
	 * Stays null until CAR_CHAUF_RECEIPT_INFO succeeds. Until then, turning the switch on leaves
	 * the section hidden. Package-private, so other classes in this package can reach it and
	 * selectedTitle.
	 */
	CarChaufReceiptInfoResult receiptInfo;
	ReceiptTitle selectedTitle;
	/**
	 * Holds the contact picked on the contact screens or restored from preferences. Only its first
	 * address is ever used.
	 */
	private ContactListResult.Contact postContact;

	/**
	 * Showing the section needs loaded receipt data; without it the call returns and changes
	 * nothing. Showing also preselects the first title and copies its type into bookParam right
	 * away.
	 */
	final void applyReceiptVisibility(boolean visibility) {

		if (visibility) {
			if (receiptInfo == null || receiptInfo.data == null) {
				return;
			}

			invoiceContent.setVisibility(View.VISIBLE);

			if (selectedTitle == null && !QArrays.isEmpty(receiptInfo.data.titles)) {
				selectedTitle = receiptInfo.data.titles.get(0);
			}

			if (selectedTitle != null) {
				invoiceTypeText.setText(selectedTitle.name);
				bookParam.receiptType = selectedTitle.type;
			}

			// An empty dispatchType means no postal delivery, so the address row's container is
			// not made visible here.
			if (!TextUtils.isEmpty(receiptInfo.data.dispatchType)) {
				postTypeText.setText(receiptInfo.data.dispatchType);
				((View) postAddressItem.getParent()).setVisibility(View.VISIBLE);

				// Restore the last used post address
				if (postContact == null) {
					// Uses the same key that collectReceiptParams writes after a valid submit.
					String addressJsonString = PreferenceUtils.getString("chauf_order_fill.postAddress", "");
					if (!TextUtils.isEmpty(addressJsonString)) {
						postContact = JSON.parseObject(addressJsonString, ContactListResult.Contact.class);
						// refreshPostAddress calls back into this method, but once postContact is
						// set this restore branch is skipped.
						refreshPostAddress();
					}
				}
			}
		} else {
			invoiceContent.setVisibility(View.GONE);
		}
	}

	/**
	 * Renders "name tel" on one line, then the first address's non-empty parts run together with
	 * no separator, then a space and the zipcode. For example, province "P", city "C" and detail
	 * "D" with zipcode "100" give "P" "C" "D" as "PCD 100". It ends by re-running the visibility
	 * logic so the section shows.
	 */
	private void refreshPostAddress() {

		StringBuilder acStringBuilder = new StringBuilder();

		if (postContact != null) {
			acStringBuilder.append(postContact.name).append(" ").append(postContact.tel).append("\n");

			if (!QArrays.isEmpty(postContact.addresses)) {
				Address address = postContact.addresses.get(0);

				if (address != null) {
					if (!TextUtils.isEmpty(address.provinceName))
						acStringBuilder.append(address.provinceName);
					if (!TextUtils.isEmpty(address.cityName))
						acStringBuilder.append(address.cityName);
					if (!TextUtils.isEmpty(address.districtName))
						acStringBuilder.append(address.districtName);
					if (!TextUtils.isEmpty(address.detail))
						acStringBuilder.append(address.detail);

					acStringBuilder.append(" ").append(address.zipcode);
				}
			}
		}

		postAddressText.setText(acStringBuilder.toString());
		applyReceiptVisibility(true);
	}

	/**
	 * Returns false after showing a message when the input is invalid, and the caller should not
	 * submit then. With the switch off, it clears every receipt field, so values from an earlier
	 * attempt are not sent.
	 */
	public final boolean collectReceiptParams() {
		if (invoiceSwitch.isChecked()) {
			bookParam.needReceipt = 1;
			bookParam.receiptTitle = invoiceTitleInput.getText().toString();
			// The title must be 2 to 30 characters long, so a 1-character title fails and a
			// 30-character title passes.
			if (bookParam.receiptTitle.length() < 2 || bookParam.receiptTitle.length() > 30) {
				showErrorTip(invoiceTitleInput, "发票抬头最少2个字，最多不超过30个字，请重新输入");
				return false;
			}

			if (selectedTitle != null) {
				bookParam.receiptType = selectedTitle.type;
				bookParam.receiptTypeName = selectedTitle.name;
			}

			// Delivery details are needed only when the vendor offers a dispatch type.
			if (!TextUtils.isEmpty(receiptInfo.data.dispatchType)) {

				if (postContact == null || QArrays.isEmpty(postContact.addresses)) {
					qShowAlertMessage(R.string.notice, "请输入配送地址");
					return false;
				}

				bookParam.receiptAcceptorName = postContact.name;
				bookParam.receiptAcceptorPhone = postContact.tel;

				Address address = postContact.addresses.get(0);
				StringBuilder acStringBuilder = new StringBuilder();
				// Joins the address parts with "/". If detail is empty, the trailing slash is
				// dropped, so province "P" and city "C" give "P/C" rather than "P/C/".
				if (!TextUtils.isEmpty(address.provinceName))
					acStringBuilder.append(address.provinceName + "/");
				if (!TextUtils.isEmpty(address.cityName))
					acStringBuilder.append(address.cityName + "/");
				if (!TextUtils.isEmpty(address.districtName))
					acStringBuilder.append(address.districtName + "/");
				if (!TextUtils.isEmpty(address.detail))
					acStringBuilder.append(address.detail);
				else if (acStringBuilder.length() > 0)
					acStringBuilder.deleteCharAt(acStringBuilder.length() - 1);

				bookParam.receiptAddress = acStringBuilder.toString();
				bookParam.postcode = address.zipcode;
				bookParam.dispatchType = receiptInfo.data.dispatchType;

				// The contact is saved only after every check has passed.
				PreferenceUtils.putString("chauf_order_fill.postAddress", JSON.toJSONString(postContact));
			}

		} else {
			bookParam.needReceipt = 0;
			bookParam.receiptType = 0;
			bookParam.receiptTypeName = null;
			bookParam.receiptTitle = null;
			bookParam.receiptAcceptorName = null;
			bookParam.receiptAddress = null;
			bookParam.receiptAcceptorPhone = null;
			bookParam.postcode = null;
			bookParam.dispatchType = null;
		}
		return true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The host must be a ChaufOrderFillActivity, or this cast throws.
		fillActivity = (ChaufOrderFillActivity) getContext();
		bookParam = fillActivity.bookParam;
		vendorService = fillActivity.vendorService;

		// The switch is reset before the listener is registered, so this reset does not trigger
		// onCheckedChanged. The explicit call below hides the section instead.
		invoiceSwitch.setChecked(false);
		invoiceSwitch.setOnCheckedChangeListener(this);

		invoiceTypeItem.setOnClickListener(new ActivityClickListener(this));
		postAddressItem.setOnClickListener(new ActivityClickListener(this));

		applyReceiptVisibility(false);

		CarChaufReceiptInfoParam attrsparams = new CarChaufReceiptInfoParam();
		attrsparams.vendorId = vendorService.vendorId;
		// The response arrives in onMsgSearchComplete, and a network failure arrives in
		// onNetError.
		Request.startRequest(attrsparams, ServiceMap.CAR_CHAUF_RECEIPT_INFO, mHandler, getString(R.string.state_loading), Request.RequestFeature.ADD_CANCELSAMET,
				Request.RequestFeature.BLOCK, Request.RequestFeature.CANCELABLE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			// 1: picked from the contact list, 2: newly added contact
			case 1:
			case 2:
				// RESULT_OK is expected to carry a "Contact" extra. The same extra is passed in
				// the other direction by onClick.
				postContact = (ContactListResult.Contact) data.getSerializableExtra("Contact");
				refreshPostAddress();
				break;
			}
			break;
		}
	}

	@Override
	public void onCheckedChanged(OnOffButton onOffbtn, boolean checked) {
		if (onOffbtn.equals(invoiceSwitch)) {
			applyReceiptVisibility(checked);
		}
	}

	@Override
	public void onClick(View v) {
		// A logged-in user picks from the contact list (request 1); otherwise the user adds a new
		// contact (request 2). Both results come back through onActivityResult.
		if (v.equals(postAddressItem)) {
			Bundle bundle = new Bundle();
			bundle.putInt("type", 1);
			if (postContact != null) {
				bundle.putSerializable("Contact", postContact);
			}
			if (UserSession.getInstance().isLogin()) {
				qStartActivityForResult(UCContactListActivity.class, bundle, 1);
			} else {
				qStartActivityForResult(UCAddContactActivity.class, bundle, 2);
			}

		} else if (v.equals(invoiceTypeItem) && !QArrays.isEmpty(receiptInfo.data.titles)) {
			String[] titles = new String[receiptInfo.data.titles.size()];
			for (int i = 0; i < titles.length; i++) {
				titles[i] = receiptInfo.data.titles.get(i).name;
			}
			// indexOf gives -1 when no title is selected or the selection is not in the list.
			int checkedItem = receiptInfo.data.titles.indexOf(selectedTitle);
			AlertDialogBuilder dlgb = new AlertDialogBuilder(getContext()).setSingleChoiceItems(titles, checkedItem, new TitleChoiceListener(this));
			dlgb.create().show();
		}

		super.onClick(v);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.chauf_order_invoice_area, container, false);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);

		if (param != null) {
			switch ((ServiceMap) param.key) {
			case CAR_CHAUF_RECEIPT_INFO:
				// A code of 0 means success. Any other code shows the server's description and
				// keeps the previous receiptInfo.
				if (param.result.bstatus.code == 0) {
					receiptInfo = (CarChaufReceiptInfoResult) param.result;
				} else {
					qShowAlertMessage(R.string.notice, param.result.bstatus.des);
				}

				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onNetError(NetworkParam param, int errType) {
		// Only failures of the receipt-info request show a message here. Every failure still
		// reaches the base class.
		if (param.key != null) {
			switch ((ServiceMap) param.key) {
			case CAR_CHAUF_RECEIPT_INFO:
				qShowAlertMessage(R.string.notice, "获取发票信息失败");
				break;
			default:
				break;
			}
		}

		super.onNetError(param, errType);
	}

}
