/*
 * Sends the local-life home request once per activity, either when the first location fix arrives
 * or when request is called directly with a location or null. The activity's locationPending flag
 * is also checked and set by the page loader, so whichever runs first wins and every later call or
 * fix is dropped. Location updates are stopped before the request goes out, and the reply is
 * delivered to the activity's handler.
 */
package com.solronex;

import android.location.Location;

import com.solronex.model.param.HomeLocalLifeParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.LocationAware;

/** The first fix goes with the local-life home request (HOME_LOCAL_LIFE). */
public class LocalLifeCallback implements LocationAware {
    private final WebActivity activity;
    private final HomeLocalLifeParam param;

    public LocalLifeCallback(WebActivity activity, HomeLocalLifeParam param) {
        this.activity = activity;
        this.param = param;
    }

    static void request(WebActivity activity, HomeLocalLifeParam param, Location location) {
        if (activity.locationPending || activity.isFinishing()) {
            return;
        }
        activity.locationPending = true;
        if (activity.locationLoader != null) {
            activity.locationLoader.stopLocation();
        }
        // With a null location, currxy keeps whatever value the param already had; a fix writes
        // latitude first, e.g. "39.9,116.4".
        if (location != null) {
            param.currxy = location.getLatitude() + "," + location.getLongitude();
        }
        Request.startRequest(param, ServiceMap.HOME_LOCAL_LIFE, activity.getHandler());
    }

    @Override
    public void onMyLocationChanged(Location location) {
        request(activity, param, location);
    }
}
