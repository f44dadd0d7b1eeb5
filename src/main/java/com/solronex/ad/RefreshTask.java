package com.solronex.ad;

import java.util.TimerTask;

/** Fetches a new ad on each tick while the view is refreshing. */
public class RefreshTask extends TimerTask {
    private final AdViewQunar adView;

    public RefreshTask(AdViewQunar adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        if (adView.pooling) {
            new RequestThread(adView).run();
        }
    }
}
