/*
 * Holds a city for the request and keeps the last searched city in preferences under a single key.
 * getSearchHistory passes 北京 as the fallback when nothing is stored.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;
import com.solronex.utils.PreferenceUtils;

public class SpecialParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

	public String city = "";

	public static void saveSearchHistory(String summary) {
		PreferenceUtils.set("SpecialParam.City", summary);
	}

	public static String getSearchHistory() {
		return PreferenceUtils.get("SpecialParam.City", "北京");
	}

	/**
	 * Writes an empty string to the key rather than removing it.
	 */
	public static void clearHistory() {
		PreferenceUtils.set("SpecialParam.City", "");
	}

}
