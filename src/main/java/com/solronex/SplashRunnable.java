package com.solronex;

import com.solronex.ad.AdSplash;

/** Shortly after the start screen shows, fetches the splash ad for the next start. */
public class SplashRunnable implements Runnable {
    private final NoteActivity activity;
    private final AdSplash splash;

    public SplashRunnable(NoteActivity activity, AdSplash splash) {
        this.activity = activity;
        this.splash = splash;
    }

    @Override
    public void run() {
        if (splash != null && !activity.isFinishing()) {
            splash.fetchAd();
        }
    }
}
