/*
 * Sends the error dialog's cancel button to the activity's onCancel, so both cancel paths run the
 * same handling.
 */
package com.solronex.checkin;

import android.content.DialogInterface;

/** 网络错误对话框的“取消”：与取消进度框相同，放弃进行中的脚本 */
class CancelClickListener implements DialogInterface.OnClickListener {
    private final BaseCheckInActivity activity;

    CancelClickListener(BaseCheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onCancel(dialog);
    }
}
