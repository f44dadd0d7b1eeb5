/*
 * Negative button of the dial prompt on the detail page: it dismisses the prompt and starts no
 * call.
 */
package com.solronex.localman;

import android.content.DialogInterface;

/** 不拨号: 关掉提示 */
public class DialCancelListener implements DialogInterface.OnClickListener {
    private final LocalmanDetailActivity activity;

    public DialCancelListener(LocalmanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
