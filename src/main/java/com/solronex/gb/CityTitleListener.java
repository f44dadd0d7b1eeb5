/*
 * Receives location updates and writes each one into the list activity's shared currentLocation
 * field, which the activity reads when it builds its next request.
 */
package com.solronex.gb;

import android.location.Location;

import com.solronex.utils.LocationAware;

/**
 * 团购列表的定位回调：记下最新坐标（“纬度,经度”），下次请求带上。
 */
public class CityTitleListener implements LocationAware {
	private final GroupbuyListActivity activity;

	public CityTitleListener(GroupbuyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMyLocationChanged(Location location) {
		// A null fix is ignored, so the previous coordinates stay in place until a real location
		// arrives.
		if (location != null) {
			activity.currentLocation = (location.getLatitude() + "," + location.getLongitude()).trim();
		}
	}
}
