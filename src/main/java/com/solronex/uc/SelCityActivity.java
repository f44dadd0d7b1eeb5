/*
 * Lists the address entries under the province passed in "qAddress", loading them from the
 * delivery-address service with that province as the code and the "isInterF" flag. A
 * PageStateController switches among the container, loading and network-error views: state 5
 * before loading, 1 on a successful reply and 3 on any failure. The retry button reloads. An empty
 * list returns myBundle to the caller at once, and a RESULT_OK reply under request code 1 is
 * forwarded as this screen's result.
 */
package com.solronex.uc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.DeliveryAddressParam;
import com.solronex.model.param.uc.UCAddContactParam;
import com.solronex.model.response.DeliveryAddressResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.AddressAdapter;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.inject.ViewInject;

public class SelCityActivity extends BaseActivity {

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
	/**
	 * Holds the last reply from the address service; replaced on each load.
	 */
	DeliveryAddressResult addressResult;
	UCAddContactParam.Address selectedAddress;
	@ViewInject(value = R.id.address_province)
	private final TextView provinceText = null;

	boolean isInternational = true;

	/**
	 * Uses the province field of selectedAddress as the parent code, so selectedAddress must be
	 * set, which onCreate checks before the first call.
	 */
	private void loadAddresses() {
		DeliveryAddressParam param = new DeliveryAddressParam();
		param.code = selectedAddress.province;
		param.isInterF = isInternational;
		Request.startRequest(param, ServiceMap.DELIVERY_ADDRESS, mHandler);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			this.qBackForResult(RESULT_OK, data.getExtras());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(retryButton)) {
			loadAddresses();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_sel);
		setTitleBar(getString(R.string.delivery_address), true);
		// getBoolean gives false when the key is absent, so the field's initial true is always
		// overwritten here.
		isInternational = myBundle.getBoolean("isInterF");
		selectedAddress = (UCAddContactParam.Address) myBundle.getSerializable("qAddress");
		// Without a selected address the screen closes at once, before any listener or request is
		// set up.
		if (selectedAddress == null) {
			finish();
			return;
		}
		retryButton.setOnClickListener(new ActivityClickListener(this));
		provinceText.setText(selectedAddress.provinceName);
		stateController = new PageStateController(this, container, loadingView, networkErrorView);
		stateController.setState(5);
		loadAddresses();
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		if (param.key == ServiceMap.DELIVERY_ADDRESS) {
			addressResult = (DeliveryAddressResult) param.result;
			// A null reply is treated like a failed one and shows state 3 without an alert.
			if (addressResult != null) {
				if (addressResult.bstatus.code == 0) {
					stateController.setState(1);
					// An empty or missing list leaves nothing to pick, so the incoming bundle is
					// returned unchanged as the result.
					if (addressResult.data.root != null && addressResult.data.root.size() != 0) {
						adapter = new AddressAdapter(this, addressResult.data.root);
						listView.setAdapter(adapter);
						listView.setOnItemClickListener(new AddressItemClickListener(this));
					} else {
						this.qBackForResult(RESULT_OK, myBundle);
					}
				} else {
					stateController.setState(3);
					qShowAlertMessage(getString(R.string.notice), addressResult.bstatus.des);
				}
			} else {
				stateController.setState(3);
			}
		}
	}

	@Override
	public void onNetError(NetworkParam param, int type) {
		stateController.setState(3);

	}
}
