/*
 * Keeps recent sight-search suggestions in one lazily loaded shared instance that is persisted
 * through QHistory. On first use, getInstance loads the saved history and falls back to an empty
 * one if loading throws. Each later change saves the whole object again.
 */
package com.solronex.model.response.sight;

import com.alibaba.fastjson.annotation.JSONField;
import com.solronex.model.IHistory;
import com.solronex.model.QHistory;
import com.solronex.model.response.sight.SightSuggestListResult.SuggestItem;

import java.util.LinkedList;

public class SightSearchHistory implements IHistory<SuggestItem> {
	public static SightSearchHistory instance;

	public final LinkedList<SuggestItem> histories = new LinkedList<SuggestItem>();

	public static SightSearchHistory getInstance() {
		if (instance == null) {
			try {
				instance = QHistory.loadHistory(SightSearchHistory.class);
			} catch (Exception e) {
				instance = new SightSearchHistory();
			}
		}
		return instance;
	}

	/**
	 * Duplicates are found through SuggestItem.equals, which compares names only, so a repeated
	 * entry moves to the front. Trimming to 8 entries before addFirst keeps at most 9.
	 */
	@Override
	public void addHistory(SuggestItem c) {
		// 保证不重复
		if (histories.contains(c)) {
			histories.remove(c);
		}

		while (histories.size() >= 9) {
			histories.removeLast();
		}

		histories.addFirst(c);

		QHistory.saveHistory(this);
	}

	public void clearHistory() {
		histories.clear();
		QHistory.saveHistory(this);
	}

	public LinkedList<SuggestItem> getHistories() {
		return histories;
	}

	/**
	 * These metadata getters are excluded from fastjson, so they are not written into the saved
	 * history.
	 */
	@Override
	@JSONField(deserialize = false, serialize = false)
	public int getHistoryVersion() {
		return 1;
	}

	@Override
	@JSONField(deserialize = false, serialize = false)
	public String getHistoryName() {
		return "SightSearchHistory";
	}

	@Override
	public int getCount() {
		return histories.size();
	}
}
