/*
 * Saves hotel search keywords, newest first, up to ten. The shared instance is loaded through
 * QHistory, and add and clear save immediately under the file name returned by getHistoryName.
 */
package com.solronex.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.solronex.utils.QArrays;

import java.util.LinkedList;

public class HotelKeywordHistory implements IHistory<String> {
	private final LinkedList<String> keywords = new LinkedList<String>();
	private static HotelKeywordHistory instance;

	public static HotelKeywordHistory getInstance() {
		if (instance == null) {
			try {
				instance = QHistory.loadHistory(HotelKeywordHistory.class);
			} catch (Exception e) {
				instance = new HotelKeywordHistory();
			}
		}
		return instance;
	}

	public void clear() {
		keywords.clear();
		QHistory.saveHistory(this);
	}

	@Override
	public int getCount() {
		return keywords.size();
	}

	@Override
	@JSONField(serialize = false, deserialize = false)
	public String getHistoryName() {
		return "hotelKeywords.history";
	}

	@Override
	@JSONField(serialize = false, deserialize = false)
	public int getHistoryVersion() {
		return 1;
	}

	public LinkedList<String> getKeywords() {
		return keywords;
	}

	/**
	 * Fills the existing final list in place instead of replacing it, so the list object returned
	 * by getKeywords stays the same.
	 */
	public void setKeywords(String[] keywords) {
		this.keywords.clear();
		this.keywords.addAll(QArrays.readOnlyList(keywords));
	}

	@Override
	public void addHistory(String item) {
		if (keywords.contains(item)) {
			keywords.remove(item);
		}
		// Trimming to nine before addFirst caps the list at ten keywords.
		while (keywords.size() > 9) {
			keywords.removeLast();
		}
		keywords.addFirst(item);
		QHistory.saveHistory(this);
	}
}
