/*
 * Shows the user's current address on the hotel search screen and starts a nearby hotel search
 * from it. The state field holds locating, failed, resolving city or success, and updateState
 * turns it into a spinner or arrow plus the location text. startRequestLocation sets the locating
 * state, posts a delayed handler message and starts location updates. Each fix sends a LOCATION
 * request; a good reply moves to success and passes the city name to the HotelSearchActivity host,
 * otherwise failure is recorded. Tapping the row retries after a failure, or after success
 * launches a one-night hotel list near the last fix.
 */
package com.solronex.hotel;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.LocationParam;
import com.solronex.model.param.hotel.HotelListParam;
import com.solronex.model.response.LocationResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseLocationFragment;
import com.solronex.utils.LocationHelper;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;

import java.util.Calendar;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import qunar.lego.utils.DateTimeUtils;

public class HotelNearbySeachFragment extends BaseLocationFragment {
	/**
	 * 当前请求的状态
	 */
	int state = REQUEST_LOCATION;

	private static final int REQUEST_LOCATION = 1;
	private static final int REQUEST_FAIL = 2;
	private static final int REQUEST_CITY = 3;
	private static final int REQUEST_SUCCES = 4;


	@ViewInject(id = R.id.ll_search_nearby)
	private LinearLayout searchLayout;

	@ViewInject(id = R.id.ic_arrow)
	private ImageView arrowView;

	@ViewInject(id = R.id.tx_current_loc)
	private TextView locationText;

	@ViewInject(id = R.id.progressBarSmall)
	private ProgressBar progressBar;
	
	/**
	 * REQUEST_LOCATION and REQUEST_CITY share the spinner display. The success branch reads
	 * locationResult.data, so state may be REQUEST_SUCCES only while locationResult is set. Any
	 * other value leaves the views unchanged.
	 */
	final void updateState() {
		//1,定位，2，定位失败，3，查询城市名，4，查询城市名成功
		switch (state) {
		case REQUEST_LOCATION:
		case REQUEST_CITY:
			locationText.setText(null);
			arrowView.setVisibility(GONE);
			progressBar.setVisibility(VISIBLE);
			break;
		case REQUEST_FAIL:
			progressBar.setVisibility(GONE);
			arrowView.setVisibility(VISIBLE);
			locationText.setText("定位失败");
			break;
		case REQUEST_SUCCES:
			locationText.setText(locationResult.data.address);
			arrowView.setVisibility(VISIBLE);
			progressBar.setVisibility(GONE);
			break;
		}
	}
	private LocationResult locationResult;
	@Override
	protected final void startRequestLocation() {
		state = REQUEST_LOCATION;
		// The message is posted to mHandler with a 30 000 ms delay.
		mHandler.sendEmptyMessageDelayed(2451, 30 * 1000);
		updateState();
		// The state and UI change before the base class starts locating.
		super.startRequestLocation();
	}

	@Override
	protected final void stopRequestLocation() {
		super.stopRequestLocation();
	}
	@Override
	protected Handler.Callback genCallback() {
		// Supplies the Handler callback as a NearbyLocationTimeoutCallback bound to this fragment.
		return new NearbyLocationTimeoutCallback(this);
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		searchLayout.setOnClickListener(new ActivityClickListener(this));
		// state comes from myBundle and defaults to REQUEST_LOCATION; locationResult is restored
		// only from savedInstanceState.
		state = myBundle.getInt("state", REQUEST_LOCATION);
		if (savedInstanceState != null) {
			locationResult = (LocationResult) savedInstanceState.getSerializable("locationResult");			
		}
		// Locating restarts only when there is neither a resolved address nor a last fix;
		// otherwise the saved state is just redrawn.
		if (locationResult == null && locationHelper.lastLocation == null) {
			startRequestLocation();
		}else{
			updateState();
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Locating restarts on any return from request 503.
		if (resultCode == Activity.RESULT_OK || requestCode == 503) {
			// 从系统定位设置页返回
			if (requestCode == 503) {
				startRequestLocation();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_search_nearby:
			// While locating, a tap does nothing. After a failure it retries if location services
			// are on, or else offers the settings screen through LocationSettingListener.
			switch (state) {
			case REQUEST_LOCATION:
				break;
			case REQUEST_FAIL:
				boolean available = LocationHelper.isLocationEnabled(getContext());
				if (available) {
					startRequestLocation();
				}else{
					new AlertDialogBuilder(getContext())//
					.setTitle(getString(R.string.notice))//
					.setMessage("定位服务尚未开启，请到“设置”中开启相关选项")//
					.setPositiveButton(R.string.setting, new LocationSettingListener(this)).setNegativeButton(R.string.cancel, null)//
					.create().show();
				}
				break;
			case REQUEST_SUCCES:
			{
				// Check-in is today and check-out tomorrow; for a day d, fromDate prints d and
				// toDate prints d+1 as yyyy-MM-dd.
				Calendar thisDay = DateTimeUtils.getCurrentDateTime();
				Calendar inDay = DateTimeUtils.getDateAdd(thisDay, 1);
				HotelListParam param = new HotelListParam();
				UserSession.getInstance();
				// Account fields are filled only for a logged-in user.
				if (UserSession.isLogin()) {
					UserSession.getInstance();
					param.userName = UserSession.getUserName();
					UserSession.getInstance();
					param.uuid = UserSession.getUuid();
					UserSession.getInstance();
					param.userId = UserSession.getUserId();
				}
				// All three levels are checked before reading cityName, but
				// locationHelper.lastLocation is read below without a check.
				if (locationResult != null && locationResult.data!=null && locationResult.data.addrDetail!=null) {
					param.city = locationResult.data.addrDetail.cityName;
					param.fromDate = DateTimeUtils.printCalendarByPattern(thisDay, "yyyy-MM-dd");
					param.toDate = DateTimeUtils.printCalendarByPattern(inDay, "yyyy-MM-dd");
					param.currLatitude = String.valueOf(locationHelper.lastLocation.getLatitude());
					param.currLongitude = String.valueOf(locationHelper.lastLocation.getLongitude());
					// The search radius comes from the "hotel_sort_distance" preference, or 10000
					// when it is unset.
					param.distance = PreferenceUtils.getInt("hotel_sort_distance", 10000);
					// 凌晨时段先询问入住日期
					if (PhoneValidator.isBeforeDawn()) {
						String s1 = DateTimeUtils.printCalendarByPattern(thisDay, "是否需要在凌晨6:00前入住？\n注：离店时间为MM月dd日12:00");
						DateConfirmListener listener = new DateConfirmListener(this, thisDay, inDay, param);
						SlidingClosedListener listener2 = new SlidingClosedListener(this, param);
						new AlertDialogBuilder(getContext())//
						.setMessage(s1.toString())//
						.setPositiveButton("是", listener).setNegativeButton("否", listener2)//
						.show();//
					}else{
						HotelListActivity.launch(this, param, false);						
					}
				}else{
					showToast("发生未知错误...请稍后再试");
				}
				break;
			}
			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.hotel_nearby_search, container, false);
	}

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Stops location updates when the fragment is destroyed. It calls the base method
    	// directly, which has the same effect as the override, since that only delegates.
    	super.stopRequestLocation();
    }
    
	@Override
	public void onMsgSearchComplete(NetworkParam param) {
    	switch ( (ServiceMap) param.key) {
		case LOCATION:
			// The result is stored before the code check, so onSaveInstanceState also saves a
			// failed reply.
			locationResult = (LocationResult) param.result;
			if (locationResult.bstatus.code  == 0) {
				state = REQUEST_SUCCES;
				updateState();
			}else{
				// A non-zero code is handled as a network error with code 1002, which sets
				// REQUEST_FAIL; the return skips the keyword update.
				onNetError(param, 1002);
				return;
			}
			// When attached, the host must be a HotelSearchActivity; a detached fragment skips the
			// keyword.
			if (getActivity() != null) {
				((HotelSearchActivity)getActivity()).setKeyword(locationResult.data.addrDetail.cityName);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onMyLocationChanged(Location location) {
		// Each fix sends a new LOCATION request; its reply arrives in onMsgSearchComplete.
		LocationParam param = new LocationParam();
		param.latitude = String.valueOf(location.getLatitude());
		param.longitude = String.valueOf(location.getLongitude());
		Request.startRequest(param, ServiceMap.LOCATION, mHandler);
	}

	@Override
	public void onNetCancel() {
		
	}

	
	@Override
	public void onNetEnd(NetworkParam param) {
		
	}


	@Override
	public void onNetError(NetworkParam param, int errCode) {
    	// Replies without a key are ignored. A LOCATION failure stops updates before drawing the
    	// failed state.
    	if (param.key == null) {
    		return;
    	}
    	switch ( (ServiceMap) param.key) {
		case LOCATION:
			state = REQUEST_FAIL;
			super.stopRequestLocation();
			updateState();
			break;
		default:
			break;
		}
	}

	@Override
	public void onNetStart(NetworkParam param) {
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Both state and the resolved address are saved, so the fragment can redraw without
		// locating again.
		outState.putInt("state", state);
		outState.putSerializable("locationResult", locationResult);
	}
}
