/*
 * Caps the comment text at 500 characters and keeps the remaining-count label in step after every
 * edit.
 */
package com.solronex.sight;

import android.text.Editable;
import android.text.TextWatcher;

/** 点评内容最多 500 字，显示还可输入的字数。 */
class CommentTextWatcher implements TextWatcher {
    static final int MAX_LENGTH = 500;
    private final SightCommentActivity activity;

    CommentTextWatcher(SightCommentActivity activity) {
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
        if (s.length() > MAX_LENGTH) {
            // Deleting inside afterTextChanged fires the watcher again with the length now exactly
            // 500. For example, a paste that reaches 520 characters is cut by 20, and the label
            // then reads 0.
            s.delete(MAX_LENGTH, s.length());
        }
        activity.remainText.setText("还可以输入" + (MAX_LENGTH - s.length()) + "字");
    }
}
