/*
 * Lets the user enter a contact's name, phone and optional address, then either saves it through
 * the UC_ADD_CONTACT service or hands it straight back to the caller. The launching bundle's
 * "type" picks the mode: 0 is contact management, where the address may be left out, and 1 is the
 * order page, where region and street are required. Typing in name, phone or street, or returning
 * from the region picker, reruns updateSubmitState to enable the finish button. onClick validates
 * the input and builds the request, and onMsgSearchComplete turns the reply into a result bundle
 * for the caller.
 */
package com.solronex.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.uc.UCAddContactParam;
import com.solronex.model.param.uc.UCAddContactParam.Address;
import com.solronex.model.response.uc.ContactListResult;
import com.solronex.model.response.uc.ContactListResult.Contact;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;

import java.util.ArrayList;

/**
 * 添加或修改联系人
 */
public class UCAddContactActivity extends BaseFlipActivity implements
		TextWatcher {
	@ViewInject(id = R.id.btn_finish)
	private Button finishButton;

	@ViewInject(id = R.id.et_contact_name)
	private EditText nameEdit;
	@ViewInject(id = R.id.et_contact_phone)
	private EditText phoneEdit;
	@ViewInject(id = R.id.et_contact_zipcode)
	private EditText zipcodeEdit;
	@ViewInject(id = R.id.selcity_lay)
	private LinearLayout selectCityLayout;
	@ViewInject(id = R.id.city_tv)
	private TextView cityText;
	@ViewInject(id = R.id.et_contact_street)
	private EditText streetEdit;
	// 添加或编辑联系人对象
	private Contact contact;
	private ContactListResult contactListResult;
	/**
	 * The prefill, the region picker result and onClick all use this one address. onClick creates
	 * it if no region was ever set, then overwrites its zipcode and detail.
	 */
	private Address address;
	// 联系人界面类型：0 从联系人管理进入；1 从订单填写页进入
	private int contactType;

	boolean international = false;

	/**
	 * Only enables or disables the finish button. The field checks that can block a submit are in
	 * onClick. The zipcode is not considered here.
	 */
	private void updateSubmitState() {
		String name = nameEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		String city = cityText.getText().toString().trim();
		String street = streetEdit.getText().toString().trim();
		if (contactType != 1) {
			// Reduces to: name and phone filled, and not (region chosen with empty street). For
			// example, name "A", phone set, no region and no street gives enabled; a region "X/Y"
			// with an empty street gives disabled.
			finishButton.setEnabled(TextUtils.isEmpty(name)
					|| TextUtils.isEmpty(phone)
					|| ((TextUtils.isEmpty(city) || TextUtils.isEmpty(street))&& !TextUtils.isEmpty(city)) ? false
					: true);
		} else {
			// Order-page mode needs all four values to be non-blank.
			finishButton.setEnabled(TextUtils.isEmpty(name)
					|| TextUtils.isEmpty(phone) || TextUtils.isEmpty(city)
					|| TextUtils.isEmpty(street) ? false : true);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only request code 1 with RESULT_OK. The picked region comes back as a
		// serializable Address under "qAddress".
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				address = (Address) bundle.getSerializable("qAddress");
				if (address != null) {
					// District is optional, so the label shows either "province/city" or
					// "province/city/district".
					if (TextUtils.isEmpty(address.districtName)) {
						cityText.setText(address.provinceName + "/"
										 + address.cityName);
					} else {
						cityText.setText(address.provinceName + "/"
								+ address.cityName + "/" + address.districtName);
					}
					// cityText has no text watcher, so the button state must be refreshed here by
					// hand.
					updateSubmitState();
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
		if (v.equals(finishButton)) {
			String name = nameEdit.getText().toString().trim();
			String phone = phoneEdit.getText().toString().trim();
			// Codes 1 to 4 each map to a message and stop the submit. Any other code lets
			// validation continue.
			int nameType= UserSession.getInstance().validateContactName(name);
			if (nameType==1) {
				showErrorTip(nameEdit, "请输入联系人姓名");
				return;
			}
			if (nameType==2) {
				showErrorTip(nameEdit, "联系人姓名不能以\"/\"开头或结尾");
				return;
			}
			if (nameType ==3) {
				showErrorTip(nameEdit, "联系人姓名中不能含有除汉字，字母，\"空格\"和\"/\"以外的其它字符，请您确认再输入一次");
				return;
			}
			if (nameType == 4) {
				showErrorTip(nameEdit, "联系人姓名过短，请输入正确姓名");
				return;
			}
			// Full-width slashes are turned into ASCII "/" only after the name check has passed.
			name = name.replaceAll("／", "/");
			if (!PhoneValidator.isValidPhone(phone)) {
				showErrorTip(phoneEdit, getString(R.string.phone_error));
				return;
			}
			UCAddContactParam param = new UCAddContactParam();
			param.cname = name;
			param.cphone = phone;
			param.userName = UserSession.getInstance().getUserName();
			param.uuid = UserSession.getInstance().getUuid();
			if (contactType == 1) {//从订单填写页进入
				// Order-page rules: a region is required, the street must be non-blank and at
				// least 4 characters, and a zipcode, if given, must be at least 6 characters after
				// trimming.
				if (TextUtils.isEmpty(cityText.getText().toString())) {
					qShowAlertMessage(R.string.notice,
							getString(R.string.groupbuy_order_add_address));
					return;
				} else if (TextUtils.isEmpty(streetEdit.getText().toString()
						.trim())) {
					showErrorTip(streetEdit,
							R.string.groupbuy_order_add_address);
					return;
				} else if (streetEdit.getText().toString().length() < 4) {
					showErrorTip(streetEdit,
							R.string.groupbuy_order_add_address_len);
					return;
				} else if (!TextUtils.isEmpty(zipcodeEdit.getText().toString()
						.trim())
						&& zipcodeEdit.getText().toString().trim().length() < 6) {
					showErrorTip(zipcodeEdit,
							R.string.groupbuy_order_add_zipcode);
					return;
				}
			} else {//从联系人管理
				// Management mode checks the street only when a region was chosen, which matches
				// updateSubmitState.
				if (!TextUtils.isEmpty(cityText.getText().toString())) {
					if (TextUtils.isEmpty(streetEdit.getText().toString()
							.trim())) {
						showErrorTip(streetEdit,
								R.string.groupbuy_order_add_address);
						return;
					} else if (streetEdit.getText().toString().length() < 4) {
						showErrorTip(streetEdit,
								R.string.groupbuy_order_add_address_len);
						return;
					}
				}
			}

			if (address == null) {
				address = new Address();
			}
			address.zipcode = zipcodeEdit.getText().toString().trim();
			address.detail = streetEdit.getText().toString().trim();
			param.addresses = new ArrayList();
			param.addresses.add(address);
			// A logged-in user or management mode goes to the server. The reply comes back in
			// onMsgSearchComplete.
			if (UserSession.getInstance().isLogin() || contactType == 0) {//从联系人管理或者填写页已登录
				Request.startRequest(param, ServiceMap.UC_ADD_CONTACT,
										mHandler, Request.RequestFeature.BLOCK,
										Request.RequestFeature.CANCELABLE);
			} else {//填写页未登录
				// Not logged in, so the contact is built from the form and returned without a
				// network call.
				Bundle bundle = new Bundle();
				Contact newContact = new Contact();
				newContact.name = name;
				newContact.tel = phone;
				newContact.addresses = param.addresses;
				bundle.putSerializable("Contact",
										newContact);
				qBackForResult(Activity.RESULT_OK, bundle);
			}
		}
		// Reached only when v is not the finish button or no validation step returned early.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_add_or_modify_contact);
		setTitleBar(getString(R.string.add_contact_title), true);
		// myBundle holds the launch extras. A missing "type" means management mode.
		contactType = myBundle.getInt("type", 0);
		international = myBundle.getBoolean("isInterF");
		// The button starts disabled. Only order-page mode with a passed-in Contact refreshes it
		// during setup.
		finishButton.setEnabled(false);

		if (contactType == 1) {
			setTitleBar("添加新配送地址", true);
			streetEdit.setHint(getString(R.string.must_fill));
			cityText.setHint(getString(R.string.groupbuy_select_tx_hint));

			contact = (Contact) myBundle.getSerializable("Contact");
			if (contact == null) {
				setTitleBar("添加新配送地址", true);
			} else {
				if (!QArrays.isEmptyCollection(contact.addresses)) {
					setTitleBar("编辑配送地址", true);
				}
				if (!TextUtils.isEmpty(contact.name)) {
					nameEdit.setText(contact.name);
				}
				if (!TextUtils.isEmpty(contact.tel)) {
					phoneEdit.setText(contact.tel);
				}
				if (!QArrays.isEmptyCollection(contact.addresses)) {
					address = contact.addresses.get(0);
					if (TextUtils.isEmpty(address.districtName)) {
						// Without a district, the label is filled only when both province and city
						// are present.
						if(!TextUtils.isEmpty(address.provinceName) && !TextUtils.isEmpty(address.cityName))
							cityText.setText(address.provinceName + "/"
											 + address.cityName);
					} else {
						cityText.setText(address.provinceName + "/"
								+ address.cityName + "/" + address.districtName);
					}
					if (!TextUtils.isEmpty(address.detail)) {
						streetEdit.setText(address.detail);
					}
					if (!TextUtils.isEmpty(address.zipcode)) {
						zipcodeEdit.setText(address.zipcode);
					}
				}
				// Listeners are attached below, so the setText calls above did not trigger
				// updateSubmitState. This call syncs the button with the prefilled values.
				updateSubmitState();
			}
		}

		// Only these three fields are watched. Zipcode edits never change the button state.
		nameEdit.addTextChangedListener(this);
		phoneEdit.addTextChangedListener(this);
		streetEdit.addTextChangedListener(this);
		selectCityLayout.setOnClickListener(new ActivityClickListener(new CitySelectClickListener(this)));
		finishButton.setOnClickListener(new ActivityClickListener(this));
		openSoftinput(nameEdit);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		if (ServiceMap.UC_ADD_CONTACT.equals(param.key)) {
			contactListResult = (ContactListResult) (param.result);
			if (contactListResult != null) {
				// Code 0 means success and 12014 means not logged in, which opens a login dialog.
				// Any other code shows the server's description, and a null result shows a network
				// error.
				if (contactListResult.bstatus.code == 0) {
					Bundle bundle = new Bundle();
					if (contactType == 0) {//从“联系人管理”
						bundle.putSerializable("ContactListResult",
												contactListResult);
						qBackForResult(Activity.RESULT_OK, bundle);
					} else if (contactType == 1) {//从“填写页”
						// The returned Contact is rebuilt from the request that was sent, not from
						// the reply, and carries its name, phone, email and addresses.
						UCAddContactParam contactParam = (UCAddContactParam) param.param;
						Contact newContact = new Contact();
						newContact.name = contactParam.cname;
						newContact.tel = contactParam.cphone;
						newContact.email = contactParam.cemail;
						newContact.addresses = contactParam.addresses;
						bundle.putSerializable("Contact",
												newContact);
						qBackForResult(Activity.RESULT_OK, bundle);
					}
				} else if (contactListResult.bstatus.code == 12014) {
					/* 未登录 */
					new LoginDialogBuilder(this, 4, false).build().show();
				} else {
					qShowAlertMessage(R.string.notice, contactListResult.bstatus.des);
				}
			} else {
				qShowAlertMessage(R.string.notice, getString(R.string.net_network_error));
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Writes contactType back into myBundle under the same "type" key that onCreate reads.
		myBundle.putInt("type", contactType);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each keystroke in a watched field re-evaluates whether submit is allowed.
		updateSubmitState();
	}
}
