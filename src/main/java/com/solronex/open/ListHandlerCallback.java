/*
 * Handler.Callback for LocalLifeListActivity that reacts only to what == 0. It sets timeoutFlag,
 * stops the locationHelper if there is one, and starts the list request with the activity's own
 * listParam and mHandler.
 */
package com.solronex.open;

import android.os.Handler;
import android.os.Message;

import com.solronex.net.Request;
import com.solronex.net.ServiceMap;

/** Message 0 is the 30 s location timeout: stop locating and load the first page without a fix. */
public class ListHandlerCallback implements Handler.Callback {
    private final LocalLifeListActivity activity;

    public ListHandlerCallback(LocalLifeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.timeoutFlag = true;
            if (activity.locationHelper != null) {
                activity.locationHelper.stop();
            }
            Request.startRequest(activity.listParam, 0, ServiceMap.LOCAL_LIFE_LIST, activity.mHandler,
                    Request.RequestFeature.CANCELABLE);
            return true;
        }
        // Other messages return false, so the Handler falls through to its own handleMessage.
        return false;
    }
}
