package com.solronex.ad;

/** What happens to an ad view's ad. */
public interface AdViewListener {
    void onAdLoaded(AdViewQunar adView);

    void onAdFailed(AdViewQunar adView);

    void onAdClosed();
}
