/*
 * Dialog click handler that calls registerAttentions on the status detail screen when pressed. The
 * dialog and the button index are not used.
 */
package com.solronex.flight;

import android.content.DialogInterface;

/** 关注已满：确定后取消最早的关注并关注当前航班 */
class RemoveConfirmListener implements DialogInterface.OnClickListener {
    private final FlightStatusDetailActivity activity;

    RemoveConfirmListener(FlightStatusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.registerAttentions();
    }
}
