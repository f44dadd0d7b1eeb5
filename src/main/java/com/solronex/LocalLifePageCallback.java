/*
 * Loads the local-life page once, adding the current coordinates to the activity's localLifeUrl as
 * currxy. It uses the same locationPending guard as the home request, so only the first fix or
 * direct call loads a page, and location updates are stopped first.
 */
package com.solronex;

import android.location.Location;

import com.solronex.utils.LocationAware;

/** The first fix completes the local-life address ("&currxy=lat,lng") and loads it. */
public class LocalLifePageCallback implements LocationAware {
    private final WebActivity activity;

    public LocalLifePageCallback(WebActivity activity) {
        this.activity = activity;
    }

    static void load(WebActivity activity, Location location) {
        if (activity.locationPending || activity.isFinishing()) {
            return;
        }
        activity.locationPending = true;
        if (activity.locationLoader != null) {
            activity.locationLoader.stopLocation();
        }
        // With no location, currxy is sent empty ("...&currxy=") rather than being left out.
        String xy = location == null ? "" : location.getLatitude() + "," + location.getLongitude();
        activity.loadUrl(activity.localLifeUrl + "&currxy=" + xy, null);
    }

    @Override
    public void onMyLocationChanged(Location location) {
        load(activity, location);
    }
}
