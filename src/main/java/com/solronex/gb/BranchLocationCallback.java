/*
 * Stores each new location on the branch list page as "latitude,longitude", in both its text and
 * its request parameters; a null location keeps the last one.
 */
package com.solronex.gb;

import android.location.Location;

import com.solronex.utils.LocationAware;

/**
 * 分店列表的定位回调：更新坐标，下次刷新按新位置排距离。
 */
public class BranchLocationCallback implements LocationAware {
	private final GroupbuyHotelBranchListActivity activity;

	public BranchLocationCallback(GroupbuyHotelBranchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMyLocationChanged(Location location) {
		if (location != null) {
			activity.locationText = (location.getLatitude() + "," + location.getLongitude()).trim();
			activity.branchesParam.location = activity.locationText;
		}
	}
}
