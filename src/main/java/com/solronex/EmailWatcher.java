/*
 * After each edit, checks the trimmed text against Android's e-mail pattern and writes a status
 * and the domain into two views.
 */
package com.solronex;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;

/** Shows whether the typed e-mail address is well formed. */
public class EmailWatcher implements TextWatcher {
    private final ConfigurationActivity.InfoFragment fragment;

    public EmailWatcher(ConfigurationActivity.InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String mail = s.toString().trim();
        boolean valid = Patterns.EMAIL_ADDRESS.matcher(mail).matches();
        // Empty input clears the status instead of reporting a format error.
        fragment.airlineView.setText(mail.length() == 0 ? "" : valid ? "格式正确" : "格式错误");
        fragment.invoiceView.setText(valid ? mail.substring(mail.indexOf('@') + 1) : "");
    }
}
