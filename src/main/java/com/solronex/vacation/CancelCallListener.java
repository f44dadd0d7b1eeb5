/*
 * Answers the decline button of the call prompt by dismissing the dialog, which leaves the product
 * detail page as it was.
 */
package com.solronex.vacation;

import android.content.DialogInterface;

/** 不拨打：关闭对话框 */
class CancelCallListener implements DialogInterface.OnClickListener {
    private final VacationProductDetailActivity activity;

    CancelCallListener(VacationProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
