package com.solronex.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Records whether the next splash ad was stored (state 1) or not (state 2). */
public class SplashHandler extends Handler {
    private final AdSplash splash;

    public SplashHandler(AdSplash splash) {
        super(Looper.getMainLooper());
        this.splash = splash;
    }

    @Override
    public void handleMessage(Message msg) {
        splash.state = msg.what == 1 ? 1 : 2;
    }
}
