package com.solronex.ad;

/** A stored splash ad that can no longer be shown is removed. */
public class SplashCallback implements SplashListener {
    private final AdSplash splash;

    public SplashCallback(AdSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onSplashFailed(int reason) {
        if (reason == 2 || reason == 3) {
            splash.clearCache();
        }
    }
}
