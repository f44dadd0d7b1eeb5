/*
 * Takes a location fix, cancels the pending handler message 0, stops location updates and starts
 * one cancelable list request tagged 0.
 */
package com.solronex.open;

import android.location.Location;

import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.LocationAware;

/** The list's location fix: unless the timeout already loaded the list, load it near the fix. */
public class LocationCallback implements LocationAware {
    private final LocalLifeListActivity activity;

    public LocationCallback(LocalLifeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMyLocationChanged(Location location) {
        // Once timeoutFlag is set this returns before anything else, so a late fix sends no second
        // request.
        if (activity.timeoutFlag) {
            return;
        }
        activity.mHandler.removeMessages(0);
        if (activity.locationHelper != null) {
            activity.locationHelper.stop();
        }
        if (location != null) {
            // A null fix leaves currxy as it was; for example, latitude 31.2 and longitude 121.5
            // give "31.2,121.5".
            activity.listParam.currxy = location.getLatitude() + "," + location.getLongitude();
        }
        Request.startRequest(activity.listParam, 0, ServiceMap.LOCAL_LIFE_LIST, activity.mHandler,
                Request.RequestFeature.CANCELABLE);
    }
}
