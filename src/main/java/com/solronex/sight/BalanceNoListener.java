/*
 * Dialog button handler on the comment page whose click only dismisses the dialog and leaves the
 * page as it is.
 */
package com.solronex.sight;

import android.content.DialogInterface;

/** 暂不设置支付密码：关闭提示。 */
class BalanceNoListener implements DialogInterface.OnClickListener {
    private final SightCommentActivity activity;

    BalanceNoListener(SightCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
