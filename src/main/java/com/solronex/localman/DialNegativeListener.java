/*
 * Negative button of the dial prompt on LocalmanYaoheActivity: it dismisses the prompt and starts
 * no call.
 */
package com.solronex.localman;

import android.content.DialogInterface;

/** 不拨号: 关掉提示 */
public class DialNegativeListener implements DialogInterface.OnClickListener {
    private final LocalmanYaoheActivity activity;

    public DialNegativeListener(LocalmanYaoheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
