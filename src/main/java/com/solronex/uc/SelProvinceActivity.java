/*
 * Lists the top-level address entries, requesting the delivery-address service with the fixed code
 * "1" and the "isInterF" flag from the incoming bundle. State 5 is shown while loading, 1 on a
 * successful reply and 3 on an error reply or network error; the retry button reloads. Item clicks
 * go to ProvinceItemClickListener. An empty list returns myBundle to the caller at once, and a
 * RESULT_OK reply under request code 0 is passed straight back.
 */
package com.solronex.uc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.DeliveryAddressParam;
import com.solronex.model.response.DeliveryAddressResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.AddressAdapter;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.inject.ViewInject;

public class SelProvinceActivity extends BaseActivity {

	@ViewInject(value = android.R.id.list)
	private ListView listView;
	@ViewInject(value = R.id.address_sel_view)
	private LinearLayout container;
	@ViewInject(value = R.id.ll_network_failed)
	private View networkErrorView;
	@ViewInject(value = R.id.rl_loading_container)
	private View loadingView;
	private AddressAdapter adapter;
	private PageStateController stateController;
	@ViewInject(value = R.id.btn_retry)
	private Button retryButton;
	DeliveryAddressResult addressResult;
	/**
	 * Read from "isInterF" in onCreate, where an absent key gives false, so the initial true never
	 * survives.
	 */
	boolean isInternational = true;

	private void loadProvinces() {
		DeliveryAddressParam param = new DeliveryAddressParam();
		param.code = "1";
		param.isInterF = isInternational;
		Request.startRequest(param, ServiceMap.DELIVERY_ADDRESS, mHandler);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 with RESULT_OK is forwarded; any other result is dropped.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			this.qBackForResult(RESULT_OK, data.getExtras());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(retryButton)) {
			loadProvinces();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_sel);
		setTitleBar(getString(R.string.delivery_address), true);
		isInternational = myBundle.getBoolean("isInterF");
		retryButton.setOnClickListener(new ActivityClickListener(this));
		stateController = new PageStateController(this, container, loadingView, networkErrorView);
		stateController.setState(5);
		loadProvinces();
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		if (param.key.equals(ServiceMap.DELIVERY_ADDRESS)) {
			addressResult = (DeliveryAddressResult) param.result;
			if (addressResult.bstatus.code == 0) {
				stateController.setState(1);
				stateController.setState(1);
				if (addressResult.data.root != null && addressResult.data.root.size() != 0) {
					adapter = new AddressAdapter(this, addressResult.data.root);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new ProvinceItemClickListener(this));
				} else {
					// With nothing to choose, the caller gets back the same bundle this screen was
					// opened with.
					this.qBackForResult(RESULT_OK, myBundle);
				}
			} else {
				stateController.setState(3);
				qShowAlertMessage(getString(R.string.notice), addressResult.bstatus.des);
			}
		}

	}

	@Override
	public void onNetError(NetworkParam param, int type) {
		stateController.setState(3);
	}

}
