/*
 * Negative button of the city-change prompt: it only dismisses the prompt, so the home page keeps
 * its current city and data.
 */
package com.solronex.localman;

import android.content.DialogInterface;

/** 不切换城市: 只关掉提示 */
public class CityChangeNegativeListener implements DialogInterface.OnClickListener {
    private final LocalmanMainActivity activity;

    public CityChangeNegativeListener(LocalmanMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
