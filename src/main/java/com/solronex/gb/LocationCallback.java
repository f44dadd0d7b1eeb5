/*
 * Stores each non-null fix on activity.currentLocation as "latitude,longitude", for example
 * "39.9,116.4"; a null update keeps the previous value.
 */
package com.solronex.gb;

import android.location.Location;

import com.solronex.utils.LocationAware;

/**
 * 城市页定位回调：记下坐标，重试和返回时带上。
 */
public class LocationCallback implements LocationAware {
	private final GroupbuyCitysActivity activity;

	public LocationCallback(GroupbuyCitysActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMyLocationChanged(Location location) {
		if (location != null) {
			activity.currentLocation = (location.getLatitude() + "," + location.getLongitude()).trim();
		}
	}
}
