/*
 * Text watcher on the bank search box. After each edit it trims the input, shows the delete icon
 * while text remains, and fills the suggestion list from TTSBankListFragment.searchBanks or
 * empties it.
 */
package com.solronex.pay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** 按输入的名称、拼音或简拼查找银行 */
class SearchTextWatcher implements TextWatcher {
    private final TTSBankListFragment<?> fragment;

    SearchTextWatcher(TTSBankListFragment<?> fragment) {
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
        String keyword = s.toString().trim();
        fragment.deleteIcon.setVisibility(keyword.length() > 0 ? View.VISIBLE : View.GONE);
        // Input of only whitespace trims to empty, so it clears the list without running a search.
        if (keyword.length() == 0) {
            fragment.suggestionAdapter.setData(null);
        } else {
            fragment.suggestionAdapter.setData(TTSBankListFragment.searchBanks(fragment, keyword));
        }
    }
}
