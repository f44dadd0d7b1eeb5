package com.solronex.open;

import android.os.Handler;
import android.os.Message;

import com.solronex.utils.LocationHelper;

/** Message 1 is the 30 s location timeout: carry on with the last known fix (or none). */
public class MainHandlerCallback implements Handler.Callback {
    private final LocalLifeMainActivity activity;

    public MainHandlerCallback(LocalLifeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.onMyLocationChanged(LocationHelper.getLastLocation());
            return true;
        }
        return false;
    }
}
