/*
 * Replaces activity.locationString on every non-null fix, for example with "31.2,121.5"; a null
 * location leaves the last stored value in place.
 */
package com.solronex.gb;

import android.location.Location;

import com.solronex.utils.LocationAware;

/**
 * 搜索结果页的定位回调：记下最新坐标（“纬度,经度”）。
 */
public class ProductLocationCallback implements LocationAware {
	private final GroupbuyProductListActivity activity;

	public ProductLocationCallback(GroupbuyProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMyLocationChanged(Location location) {
		if (location != null) {
			activity.locationString = (location.getLatitude() + "," + location.getLongitude()).trim();
		}
	}
}
