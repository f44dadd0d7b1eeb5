package com.solronex;

import android.location.Location;

import com.solronex.utils.LocationAware;

/**
 * The home screen's start-up location request. The helper itself keeps the last fix for every
 * page (LocationHelper.getLastLocation), so the home screen needs nothing more from it.
 */
public class StartupCallback implements LocationAware {

    public StartupCallback(MainActivity activity) {
    }

    @Override
    public void onMyLocationChanged(Location location) {
    }
}
