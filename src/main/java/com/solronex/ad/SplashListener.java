package com.solronex.ad;

/** The splash ad could not be shown: 1 no ad stored, 2 its picture is missing, 3 out of its dates. */
public interface SplashListener {
    void onSplashFailed(int reason);
}
