/*
 * Receives a location fix for the last-minute list, closes the locating progress, and either falls
 * back to the city picker or stores the coordinates and reloads the list.
 */
package com.solronex.hotel;

import android.location.Location;

import com.solronex.utils.LocationAware;

/**
 * The position for the last-minute list: the search starts around it.
 */
public class MyLocationListener implements LocationAware {
	private final LastMinListActivity activity;

	public MyLocationListener(LastMinListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMyLocationChanged(Location location) {
		// The progress closes in both branches, so it never stays open after a fix or a failed
		// fix.
		activity.onCloseProgress("定位中");
		if (location == null) {
			LastMinCitysActivity.startForResult(activity, null);
			return;
		}
		activity.currentParam.currLatitude = String.valueOf(location.getLatitude());
		activity.currentParam.currLongitude = String.valueOf(location.getLongitude());
		activity.filterReset = true;
		// filterReset is set before reload so the reload sees it.
		activity.reload();
	}
}
