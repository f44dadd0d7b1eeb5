package com.solronex;

import android.os.Handler;
import android.os.Message;

import com.solronex.model.param.HomeLocalLifeParam;
import com.solronex.utils.LocationHelper;

/**
 * The browser's 30-second location limits: message 0 sends the local-life home request, message 1
 * loads the local-life page, each with the last known location, if no fix came in time.
 */
public class HandlerCallback implements Handler.Callback {
    private final WebActivity activity;

    public HandlerCallback(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            if (activity.paramObject instanceof HomeLocalLifeParam) {
                LocalLifeCallback.request(activity, (HomeLocalLifeParam) activity.paramObject, LocationHelper.getLastLocation());
            }
            return true;
        case 1:
            LocalLifePageCallback.load(activity, LocationHelper.getLastLocation());
            return true;
        default:
            return false;
        }
    }
}
