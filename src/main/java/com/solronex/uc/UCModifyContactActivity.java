/*
 * Edits one saved contact and sends the change to the server. onCreate fills the form from the
 * "Contact" object in myBundle and keeps that contact's first address in the address field. The
 * province picker result (onActivityResult) updates that address's region, and onClick adds street
 * and zipcode before sending UC_MODIFY_CONTACT. onMsgSearchComplete handles the reply: success
 * closes with RESULT_OK and a "ContactListResult" extra, and a login-required code first goes
 * through fast login.
 */
package com.solronex.uc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.uc.ModifyContactParam;
import com.solronex.model.param.uc.UCAddContactParam;
import com.solronex.model.response.uc.ContactListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;

import java.util.ArrayList;

/**
 * 用户中心--修改常用联系人信息
 */
public class UCModifyContactActivity extends BaseFlipActivity {
	/** 登录 请求码 */
	private static int LOGIN_REQUEST_CODE = 1;
	/** 选择地址 请求码 */
	private static int ADDRESS_REQUEST_CODE = 2;
	/** 修改的联系人 */
	private ContactListResult.Contact contact;
	/** json返回的信息 */
	private ContactListResult contactListResult;
	/** 用户输入的联系人姓名 */
	@ViewInject(id = R.id.et_contact_name)
	private EditText nameEdit;
	/** 用户输入的联系人联系电话 */
	@ViewInject(id = R.id.et_contact_phone)
	private EditText phoneEdit;
	/** 地址Layout */
	@ViewInject(id = R.id.selcity_lay)
	private LinearLayout selCityLayout;
	/** 地址信息 */
	@ViewInject(id = R.id.city_tv)
	private TextView cityText;
	/** 用户输入的街道 */
	@ViewInject(id = R.id.et_contact_street)
	private EditText streetEdit;
	/** 用户输入的邮编 */
	@ViewInject(id = R.id.et_contact_zipcode)
	private EditText zipcodeEdit;
	/** 完成 添加常用联系人 */
	@ViewInject(id = R.id.btn_finish)
	private Button finishButton;
	/**
	 * 修改联系人地址
	 */
	private UCAddContactParam.Address address;

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		if (ServiceMap.UC_MODIFY_CONTACT.equals(param.key)) {
			// The parsed reply is stored in contactListResult. Code 0 returns it to the caller
			// under the same "ContactListResult" key that the login path in onActivityResult uses.
			contactListResult = (ContactListResult) param.result;
			if (contactListResult != null) {
				int retCode = contactListResult.bstatus.code;
				if (retCode == 0) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("ContactListResult", contactListResult);
					qBackForResult(RESULT_OK, bundle);
				} else if (retCode == 12014 || retCode == 600) {
					qStartActivityForResult(UCFastLoginActivity.class, null, LOGIN_REQUEST_CODE);
				} else {
					qShowAlertMessage(R.string.notice, contactListResult.bstatus.des);
				}
			} else {
				// A null result is reported as a network error rather than a server message.
				qShowAlertMessage(R.string.notice, getString(R.string.net_network_error));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == LOGIN_REQUEST_CODE && resultCode == RESULT_OK) {
			// After login, the reply arrives as a "jsonData" string. Fastjson parses it and it is
			// rewrapped as a serializable "ContactListResult", so the caller gets one extra shape
			// on both paths. If there are no extras, a null bundle is passed back.
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				ContactListResult result = JSON.parseObject(bundle.getString("jsonData"),
						ContactListResult.class);
				Bundle aBundle = new Bundle();
				aBundle.putSerializable("ContactListResult", result);
				bundle = aBundle;
			}
			qBackForResult(RESULT_OK, bundle);
		} else if (requestCode == ADDRESS_REQUEST_CODE && resultCode == RESULT_OK) {
			// The picked region comes back as a serializable under "qAddress".
			UCAddContactParam.Address address = (UCAddContactParam.Address) data.getExtras().getSerializable(
					"qAddress");
			if (address != null) {
				// The label is "province/city", with "/district" appended only when a district
				// name exists.
				if (TextUtils.isEmpty(address.districtName)) {
					cityText.setText(address.provinceName + "/" + address.cityName);
				} else {
					cityText.setText(address.provinceName + "/" + address.cityName + "/" + address.districtName);
				}
				// When an address is already held, only the three region codes and names are
				// copied into it, so its other fields are kept. Street and zipcode are overwritten
				// at submit anyway.
				if (this.address == null) {
					this.address = address;
				} else {
					this.address.city = address.city;
					this.address.province = address.province;
					this.address.district = address.district;
					this.address.cityName = address.cityName;
					this.address.provinceName = address.provinceName;
					this.address.districtName = address.districtName;
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view.equals(finishButton)) {
			String contactName = nameEdit.getText().toString().trim();
			String phone = phoneEdit.getText().toString().trim();
			// Codes 1 to 4 from checkContactName each show a message and stop. Any other code
			// accepts the name.
			int resultType = UserSession.getInstance().checkContactName(contactName);
			if (resultType == 1) {
				// 请输入联系人姓名
				showErrorTip(nameEdit, "请输入联系人姓名");
			} else if (resultType == 2) {
				// 姓名错误
				showErrorTip(nameEdit, "联系人姓名不能以\"/\"开头或结尾");
			} else if (resultType == 3) {
				// 姓名错误
				showErrorTip(nameEdit, "联系人姓名中不能含有除汉字，字母，\"空格\"和\"/\"以外的其它字符，请您确认再输入一次");
			} else if (resultType == 4) {
				showErrorTip(nameEdit, "联系人姓名过短，请输入正确姓名");
			} else {
				// 替换特殊字符(中文全角“/”转英文半角"/")
				String pname = contactName.replaceAll("／", "/");
				// 校验手机号
				if (!PhoneValidator.isValidPhone(phone)) {
					// An invalid phone stops the submit before any parameter is built.
					showErrorTip(phoneEdit, getString(R.string.phone_error));
					return;
				}
				ModifyContactParam contactParam = new ModifyContactParam();
				contactParam.cname = pname;
				contactParam.cphone = phone;
				contactParam.userName = UserSession.getInstance().getUserName();
				contactParam.uuid = UserSession.getInstance().getUuid();
				// A street is required only when a region label is shown. The minimum length of 4
				// is counted on the untrimmed text.
				if (!TextUtils.isEmpty(cityText.getText().toString())) {
					if(TextUtils.isEmpty(streetEdit.getText().toString().trim())){
						showErrorTip(streetEdit, R.string.groupbuy_order_add_address);
						return;
					}
					if (streetEdit.getText().toString().length() < 4) {
						showErrorTip(streetEdit, R.string.groupbuy_order_add_address_len);
						return;
					}
				}
				// The contact id is sent as cid only when a contact was passed in.
				if (this.contact != null) {
					contactParam.cid = this.contact.id;
				}
				// An empty address is created when none is held, so the request always carries
				// exactly one address with the current zipcode and street.
				if(this.address==null){
					this.address=new UCAddContactParam.Address();
				}
				this.address.zipcode=zipcodeEdit.getText().toString().trim();
				this.address.detail=streetEdit.getText().toString().trim();
				contactParam.addresses=new ArrayList<UCAddContactParam.Address>();
				contactParam.addresses.add(this.address);
				// BLOCK and CANCELABLE are passed as request features. The reply is delivered
				// through mHandler to onMsgSearchComplete.
				Request.startRequest(contactParam, ServiceMap.UC_MODIFY_CONTACT, mHandler, Request.RequestFeature.BLOCK,
						Request.RequestFeature.CANCELABLE);
			}
		} else if (view.equals(selCityLayout)) {
			qStartActivityForResult(SelProvinceActivity.class, null, ADDRESS_REQUEST_CODE);
		}
		// The base class sees every click after this activity has handled it.
		super.onClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_add_or_modify_contact);
		setTitleBar(getString(R.string.edit_contact_title), true);
		// 如果提供 联系人信息
		contact = (ContactListResult.Contact) (myBundle.getSerializable("Contact"));
		if (contact != null) {
			nameEdit.setText(contact.name);
			phoneEdit.setText(contact.tel);
			//地址
			if(!QArrays.isEmptyCollection(contact.addresses)){
				UCAddContactParam.Address address=contact.addresses.get(0);
				streetEdit.setText(address.detail);
				zipcodeEdit.setText(address.zipcode);
				// The region label is set only when both province and city names exist.
				if(!TextUtils.isEmpty(address.provinceName) && !TextUtils.isEmpty(address.cityName)){
					if (TextUtils.isEmpty(address.districtName)) {
						cityText.setText(address.provinceName + "/" + address.cityName);
					} else {
						cityText.setText(address.provinceName + "/" + address.cityName + "/" + address.districtName);
					}
				}
				// The contact's own first address object is kept, so later region picks and the
				// submit modify that object in place.
				this.address=address;
			}
		}
		finishButton.setOnClickListener(new ActivityClickListener(this));
		selCityLayout.setOnClickListener(new ActivityClickListener(this));
	}
}
