/*
 * Updates the label that shows how many characters remain in the feedback box, after each edit.
 */
package com.solronex;

import android.text.Editable;
import android.text.TextWatcher;

/** Counts down the characters left of the feedback's 200. */
public class ContentWatcher implements TextWatcher {
    private final FeedbackActivity activity;

    public ContentWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count is 200 minus the current length, so 150 typed characters show 50 left.
        activity.countText.setText("还可以输入" + (200 - s.length()) + "字");
    }
}
