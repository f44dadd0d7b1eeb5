/*
 * Runnable that asks the input method manager, with no flags, to show the soft keyboard for the
 * given EditText, and does nothing when that service is unavailable.
 */
package com.solronex.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class SoftInputRunnable implements Runnable {
    private final BaseActivity activity;
    private final EditText editText;

    SoftInputRunnable(BaseActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }
}
