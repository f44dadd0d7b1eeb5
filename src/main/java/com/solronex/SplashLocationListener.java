package com.solronex;

import android.location.Location;

import com.solronex.ad.AdUtils;
import com.solronex.utils.LocationAware;

/** The start screen's location: kept for the ads, which are asked for near the user. */
public class SplashLocationListener implements LocationAware {
    public SplashLocationListener(NoteActivity activity) {
    }

    @Override
    public void onMyLocationChanged(Location location) {
        if (location != null) {
            AdUtils.lat = String.valueOf(location.getLatitude());
            AdUtils.lng = String.valueOf(location.getLongitude());
        }
    }
}
