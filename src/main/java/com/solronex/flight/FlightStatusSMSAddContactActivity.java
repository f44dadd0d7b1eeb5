/*
 * Collects a name and a phone number for a new SMS contact and returns them to the caller as a
 * Contact under "contact" with RESULT_OK. The activity watches both fields, so the confirm button
 * is enabled only while both are non-empty. onClick then checks the phone for emptiness and format
 * with PhoneValidator, then checks the name, and shows a tip on the first field that fails.
 */
package com.solronex.flight;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.response.uc.ContactListResult.Contact;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.inject.ViewInject;

public class FlightStatusSMSAddContactActivity extends BaseFlipActivity implements TextWatcher{
	@ViewInject(id=R.id.et_phone)
	private EditText phoneEdit;
	@ViewInject(id=R.id.et_name)
	private EditText nameEdit;
	@ViewInject(id=R.id.btn_sure)
	private Button sureButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_status_sms_add_contact);
		setTitleBar("添加新联系人", true);
		
		sureButton.setOnClickListener(new ActivityClickListener(this));
		nameEdit.addTextChangedListener(this);
		phoneEdit.addTextChangedListener(this);
		
		// Sets the button state before any text change event fires, so it matches whatever the
		// fields hold at start.
		updateSureButton();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v != null && v.equals(sureButton)){
			String phone = phoneEdit.getText().toString();
			String name = nameEdit.getText().toString();
			if(TextUtils.isEmpty(phone)){
				showErrorTip(phoneEdit, getString(R.string.can_not_be_empty, getString(R.string.phone_num)));
			}else if(!PhoneValidator.isValidPhone(phone)){
				showErrorTip(phoneEdit, getString(R.string.phone_error));
			}else if(TextUtils.isEmpty(name)){
				showErrorTip(nameEdit, "姓名不能为空");
			}
			else{
				Bundle bundle = new Bundle();
				Contact contact = new Contact();
				contact.tel = phone;
				contact.name = name;
				bundle.putSerializable("contact", contact);
				// The contact goes back in a Bundle, so the caller reads it with the "contact"
				// key.
				qBackForResult(Activity.RESULT_OK, bundle);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		updateSureButton();
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	/**
	 * Only emptiness is checked here: a name of only spaces enables the button and also passes the
	 * name check in onClick.
	 */
	private void updateSureButton(){
		sureButton.setEnabled(!TextUtils.isEmpty(phoneEdit.getText().toString()) && !TextUtils.isEmpty(nameEdit.getText().toString()));
	}
}
