/*
 * Treats the release of the centre or enter key as a tap by calling the view's clickListener. Only
 * the release is consumed, so the press of the same key still gets default handling.
 */
package com.solronex.ad;

import android.view.KeyEvent;
import android.view.View;

/** The centre or enter key opens the ad like a tap. */
public class KeyListener implements View.OnKeyListener {
    private final AdViewQunar adView;

    public KeyListener(AdViewQunar adView) {
        this.adView = adView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                && event.getAction() == KeyEvent.ACTION_UP) {
            adView.clickListener.onClick(v);
            return true;
        }
        return false;
    }
}
