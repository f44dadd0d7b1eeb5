/*
 * Dialog button handler that closes the comment activity with RESULT_OK. The handler ignores which
 * button was pressed.
 */
package com.solronex.sight;

import android.app.Activity;
import android.content.DialogInterface;

/** 点评/返现完成后返回订单详情，并告知它刷新。 */
class ReturnClickListener implements DialogInterface.OnClickListener {
    private final SightCommentActivity activity;

    ReturnClickListener(SightCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No result data is passed; the caller acts only on the result code.
        activity.qBackForResult(Activity.RESULT_OK, null);
    }
}
