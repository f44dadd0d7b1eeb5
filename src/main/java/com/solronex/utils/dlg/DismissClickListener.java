/*
 * Click handler with the same steps as CancelClickListener: it passes the fragment's dialog to its
 * onCancel when one exists, then dismisses the fragment either way.
 */
package com.solronex.utils.dlg;

import android.view.View;

/**
 * 进度框的取消按钮：取消进度框（通知取消监听），再关闭
 */
class DismissClickListener implements View.OnClickListener {
    private final QProgressDialogFragment fragment;

    DismissClickListener(QProgressDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getDialog() != null) {
            fragment.onCancel(fragment.getDialog());
        }
        fragment.dismiss();
    }
}
