package com.solronex.ad;

import android.view.View;

/** The close button stops the ad and removes it. */
public class CloseListener implements View.OnClickListener {
    private final AdViewQunar adView;

    public CloseListener(AdViewQunar adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        AdViewQunar.closeAd(adView);
    }
}
