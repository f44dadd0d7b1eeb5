/*
 * On a tap, opens the view's current adUrl through openUrl; a null or empty address makes the tap
 * do nothing.
 */
package com.solronex.ad;

import android.view.View;

/** Opens the ad's page. */
public class ClickListener implements View.OnClickListener {
    private final AdViewQunar adView;

    public ClickListener(AdViewQunar adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        if (adView.adUrl != null && adView.adUrl.length() > 0) {
            adView.openUrl(adView.adUrl);
        }
    }
}
