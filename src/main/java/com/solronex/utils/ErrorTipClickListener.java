/*
 * Dialog button listener that closes the error tip, then opens the soft keyboard on the input in
 * error and puts the cursor at the end of its text.
 */
package com.solronex.utils;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * 关闭错误提示后把焦点和键盘交给出错的输入框
 */
class ErrorTipClickListener implements DialogInterface.OnClickListener {
    private final BaseActivity activity;
    private final EditText editText;

    ErrorTipClickListener(BaseActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // With no input given, the click only dismisses.
        if (editText != null) {
            activity.openSoftinput(editText);
            // Cursor at the end so further typing appends.
            editText.setSelection(editText.getText().length());
        }
    }
}
