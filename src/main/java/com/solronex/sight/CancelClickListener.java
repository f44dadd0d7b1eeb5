/*
 * Dialog button on the comment page whose click closes the whole comment activity, not just the
 * dialog.
 */
package com.solronex.sight;

import android.content.DialogInterface;

/** 不重新登录：关闭点评页。 */
class CancelClickListener implements DialogInterface.OnClickListener {
    private final SightCommentActivity activity;

    CancelClickListener(SightCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
