/*
 * Agreement and statements screen with four rows. Each row opens a web page on the same about
 * endpoint, differing only in the action query value: rules, power, property or duty. onCreate
 * wraps this activity in ActivityClickListener for every row, and taps arrive in onClick, where
 * any other view id is ignored.
 */
package com.solronex;

import android.os.Bundle;
import android.view.View;

import com.solronex.click.ActivityClickListener;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.ItemLayout;

/**
 * 协议及声明页面
 */
public class AgreementActivity extends BaseActivity {

	@Override
	public void onClick(final View view) {
		// Rows map to pages by view id; a new row needs both a case here and a listener in
		// onCreate.
		switch (view.getId()) {
		case R.id.ilRules:
			final String rulesUrl = "http://touch.travelapp.example/h5/about?action=rules";
			qOpenWebView(rulesUrl);
			break;
		case R.id.ilPower:
			final String powerUrl = "http://touch.travelapp.example/h5/about?action=power";
			qOpenWebView(powerUrl);
			break;
		case R.id.ilProperty:
			final String aboutUrl = "http://touch.travelapp.example/h5/about?action=property";
			qOpenWebView(aboutUrl);
			break;
		case R.id.ilDuty:
			final String dutyUrl = "http://touch.travelapp.example/h5/about?action=duty";
			qOpenWebView(dutyUrl);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement);
		setTitleBar("协议及声明", true);
		// All four rows get their own ActivityClickListener, but each one routes to the same
		// onClick.
		rulesLayout.setOnClickListener(new ActivityClickListener(this));
		powerLayout.setOnClickListener(new ActivityClickListener(this));
		propertyLayout.setOnClickListener(new ActivityClickListener(this));
		dutyLayout.setOnClickListener(new ActivityClickListener(this));
	}

	@ViewInject(id = R.id.ilRules)
	private ItemLayout rulesLayout;
	@ViewInject(id = R.id.ilPower)
	private ItemLayout powerLayout;
	@ViewInject(id = R.id.ilProperty)
	private ItemLayout propertyLayout;
	@ViewInject(id = R.id.ilDuty)
	private ItemLayout dutyLayout;
}
