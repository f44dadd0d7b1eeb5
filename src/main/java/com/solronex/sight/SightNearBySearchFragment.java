/*
 * Fragment with a "search nearby" row that shows the state of a shared LocationManager. In
 * onActivityCreated it registers itself as a listener on the singleton. onDestroy removes it and
 * stops the manager. The updateLocationText callback switches the text, arrow and spinner to match
 * the manager's status. A click on the row acts according to that status: it starts locating,
 * retries, sends the user to settings, or opens SightListActivity.
 */
package com.solronex.sight;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.sight.SightListParam;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.sight.SightTextHelper;

public class SightNearBySearchFragment extends BaseFragment implements LocationListener {

	@ViewInject(value = R.id.ll_search_nearby)
	private LinearLayout searchNearbyLayout;
	@ViewInject(value = R.id.ic_arrow)
	private ImageView arrowView;
	@ViewInject(value = R.id.tx_current_loc)
	private TextView locationText;
	@ViewInject(value = R.id.progressBarSmall)
	private ProgressBar progressBar;

	/**
	 * Set in onActivityCreated; onClick, onDestroy and updateLocationText all read it.
	 */
	private LocationManager lm = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sight_nearby_search, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		searchNearbyLayout.setOnClickListener(new ActivityClickListener(this));
		lm = LocationManager.getInstance();
		lm.addListener(this);
	}

	@Override
	public void onDestroy() {
		// The listener is removed before stopping, so the stop does not call back into this
		// fragment.
		lm.removeListener(this);
		lm.stop();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_search_nearby: {
			switch (lm.getStatus()) {
			// Starts locating but opens the list right away with a default param that is not a
			// nearby search.
			case 1001: {
				lm.startLocate();
				SightListActivity.launch(getContext(), new SightListParam());
			}
				break;
			case 1002: {
				// Retries only when LocationHelper reports location enabled. Otherwise a dialog
				// offers a shortcut to the system location settings.
				if (LocationHelper.isEnabled(getContext())) {
					lm.retryLocate();
				} else {
					new AlertDialogBuilder(getContext()).setTitle(getString(R.string.notice))
							.setMessage("定位服务尚未开启，请到“设置”中开启相关选项")
							.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
									dialog.dismiss();
								}
							}).setNegativeButton(R.string.cancel, null).create().show();
				}
			}
				break;
			// Builds a nearby search. The point is "latitude,longitude", for example 31.2 and
			// 121.5 give "31.2,121.5". SightListFilterActivity needs both this point and isNearBy
			// before it shows its distance tab. Status 1003 has no case, so a click then does
			// nothing.
			case 1004: {
				SightListParam param = new SightListParam();
				param.isNearBy = true;
				if (lm.getLocation() != null) {
					param.point = lm.getLocation().getLatitude() + "," + lm.getLocation().getLongitude();
				}
				SightListActivity.launch(getContext(), param);
			}
				break;
			}
		}
			break;
		}
	}

	@Override
	public void updateLocationText() {
		// Once located, nothing changes while the address is empty or already shown. The loading
		// and failure texts below appear whatever the address.
		if (lm.getStatus() == 1004 && (TextUtils.isEmpty(lm.getAddress()) || lm.getAddress().equals(locationText.getText())))
			return;

		// Statuses 1001 and 1003 share the loading state. Any other status leaves the views
		// unchanged.
		switch (lm.getStatus()) {
		case 1001:
		case 1003: {
			locationText.setText("位置加载中...");
			arrowView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			break;
		}
		case 1004: {
			// Passes the address to SightTextHelper.ellipsize with 16 before showing it, then
			// swaps the spinner for the arrow.
			locationText.setText(SightTextHelper.ellipsize(lm.getAddress(), 16));
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			break;
		}
		case 1002: {
			progressBar.setVisibility(View.GONE);
			arrowView.setVisibility(View.VISIBLE);
			locationText.setText("获取当前位置失败，请重试");
			break;
		}
		}
	}
}
