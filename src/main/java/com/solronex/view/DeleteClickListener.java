/*
 * Click handler for an InputView's delete control that empties its EditText and puts focus back on
 * it.
 */
package com.solronex.view;

import android.view.View;

/**
 * 清空输入框
 */
class DeleteClickListener implements View.OnClickListener {
    private final InputView inputView;

    DeleteClickListener(InputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when the InputView has no EditText.
        if (inputView.getEditText() != null) {
            inputView.getEditText().setText("");
            inputView.getEditText().requestFocus();
        }
    }
}
