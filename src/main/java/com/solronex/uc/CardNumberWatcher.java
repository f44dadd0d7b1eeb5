/*
 * Regroups the card number field into blocks of four as the user types. It also updates the clear
 * and next buttons.
 */
package com.solronex.uc;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** 银行卡号每4位加空格显示；有输入时显示清除按钮，位数够了才能下一步 */
class CardNumberWatcher implements TextWatcher {
	private final UCBankNoInputActivity activity;
	/**
	 * True while this watcher rewrites the text itself, so the nested afterTextChanged call
	 * returns at once.
	 */
	private boolean formatting;

	CardNumberWatcher(UCBankNoInputActivity activity) {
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
		if (formatting) {
			return;
		}
		// All whitespace is dropped, then a space goes before every fourth character: "123456789"
		// becomes "1234 5678 9".
		String digits = s.toString().replaceAll("\\s", "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && i % 4 == 0) {
				sb.append(' ');
			}
			sb.append(digits.charAt(i));
		}
		// The text is rewritten only when it differs, so input that is already formatted does not
		// loop.
		if (!sb.toString().equals(s.toString())) {
			formatting = true;
			s.replace(0, s.length(), sb.toString());
			formatting = false;
		}
		activity.deleteButton.setVisibility(digits.length() > 0 ? View.VISIBLE : View.GONE);
		// Next needs 12 or more characters once spaces are removed.
		activity.nextButton.setEnabled(digits.length() >= 12);
	}
}
