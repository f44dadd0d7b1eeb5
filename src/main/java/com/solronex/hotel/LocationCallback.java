package com.solronex.hotel;

import android.location.Location;

import com.solronex.utils.LocationAware;

/**
 * A voice search that needed the position is sent once the position is known.
 */
public class LocationCallback implements LocationAware {
	private final HotelListActivity activity;

	public LocationCallback(HotelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMyLocationChanged(Location location) {
		if (location != null && activity.param != null && activity.param.voiceSearch) {
			activity.requestHotelList(location, 0);
		}
	}
}
