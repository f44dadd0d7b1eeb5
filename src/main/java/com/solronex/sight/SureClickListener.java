/*
 * Dialog button handler that only closes the dialog it was clicked in.
 */
package com.solronex.sight;

import android.content.DialogInterface;

/** 余额账户不可用的提示：确认后关闭。 */
class SureClickListener implements DialogInterface.OnClickListener {
    private final SightCommentActivity activity;

    SureClickListener(SightCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
