/*
 * Runs on the main looper so the button's background can be changed from messages sent by the
 * request thread. Message 1 with a bitmap shows it at alphaAd and counts a success. Any other
 * message reports failure only while count is still 0, so a failed refresh after an earlier
 * success keeps the old ad and reports nothing.
 */
package com.solronex.ad;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Shows a loaded ad on the view's button and tells the listener. */
public class RefreshHandler extends Handler {
    private final AdViewQunar adView;

    public RefreshHandler(AdViewQunar adView) {
        super(Looper.getMainLooper());
        this.adView = adView;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void handleMessage(Message msg) {
        if (msg.what == 1 && adView.bitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(adView.getResources(), adView.bitmap);
            drawable.setAlpha(adView.alphaAd);
            adView.button.setBackgroundDrawable(drawable);
            adView.count++;
            if (adView.adListener != null) {
                adView.adListener.onAdLoaded(adView);
            }
        } else if (adView.adListener != null && adView.count == 0) {
            adView.adListener.onAdFailed(adView);
        }
    }
}
