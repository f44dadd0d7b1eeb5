package com.solronex.hotel;

import android.os.Handler;
import android.os.Message;

/**
 * Messages of the nearby search: 2451 (30 s after locating began) gives up a location that has
 * not come.
 */
public class NearbyLocationTimeoutCallback implements Handler.Callback {
	private final HotelNearbySeachFragment fragment;

	public NearbyLocationTimeoutCallback(HotelNearbySeachFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 2451) {
			if (fragment.state == 1 && fragment.getActivity() != null) {
				fragment.state = 2;
				fragment.stopRequestLocation();
				fragment.updateState();
			}
			return true;
		}
		return false;
	}
}
