/*
 * Adds the shared ad view to its container on the first successful load and shows the container. A
 * failure hides the container only while the ad was never added, so an ad that loaded earlier
 * stays visible. Closing removes the ad and hides the container.
 */
package com.solronex.ad;

import android.view.View;
import android.view.ViewGroup;

/** Puts a loaded banner into its container, and hides the container when there is none. */
public class BannerListener implements AdViewListener {
    private final ViewGroup parent;
    private final AdViewQunar ad;

    public BannerListener(ViewGroup parent, AdViewQunar ad) {
        this.parent = parent;
        this.ad = ad;
    }

    @Override
    public void onAdLoaded(AdViewQunar adView) {
        if (ad.getParent() == null) {
            parent.addView(ad);
        }
        parent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailed(AdViewQunar adView) {
        if (ad.getParent() == null) {
            parent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdClosed() {
        parent.removeView(ad);
        parent.setVisibility(View.GONE);
    }
}
