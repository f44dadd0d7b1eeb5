package com.solronex.utils.suggestion;

import android.os.Handler;
import android.os.Message;

/** Message 502: locating took 15 s without an answer, so the location row shows the failure. */
public class CallbackHandler implements Handler.Callback {
    private final CityActivity activity;

    public CallbackHandler(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 502) {
            if (activity.domesticAdapter.getState() == CitySectionAdapter.LOADING) {
                activity.stopRequestLocation();
                activity.domesticAdapter.setState(CitySectionAdapter.FAILED);
            }
            return true;
        }
        return false;
    }
}
