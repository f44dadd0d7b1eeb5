/*
 * Handler callback on the sight list that handles message 2451. It stops location requests, clears
 * the nearby wait, sets state 1 and shows the location-failed view; other messages are left to the
 * handler.
 */
package com.solronex.sight;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** 景点列表页的消息：2451 为定位超时，停止定位并显示定位失败。 */
class LocationTimeoutCallback implements Handler.Callback {
    private final SightListActivity activity;

    LocationTimeoutCallback(SightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 2451) {
            activity.stopRequestLocation();
            activity.clearNearbyLocationWaiting();
            activity.stateController.setState(1);
            activity.locationFailedView.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }
}
