/*
 * Dialog button listener that finishes the given activity on click, whichever button it is
 * attached to; it does not dismiss the dialog itself.
 */
package com.solronex.utils;

import android.content.DialogInterface;

/**
 * 网络错误对话框的“取消”：关闭页面
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    private final BaseActivity activity;

    CancelClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
