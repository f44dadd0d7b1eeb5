/*
 * Request for a trend query between dep and arr over a number of days, 180 by default. Static
 * helpers save the three fields to preferences, read them back with the fallbacks 北京, 上海 and 180,
 * and remove the keys to clear them.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;
import com.solronex.utils.PreferenceUtils;

public class TrendParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;
	public String dep = "";
	public String arr = "";
	public int days = 180;

	public TrendParam() {
		super();
	}

	/**
	 * A null param is ignored; days is stored as an int, matching the int fallback that
	 * getSearchHistory passes when reading it.
	 */
	public static void saveSearchHistory(TrendParam param) {
		if (param != null) {
			PreferenceUtils.set("TrendParam.Dep", param.dep);
			PreferenceUtils.set("TrendParam.Arr", param.arr);
			PreferenceUtils.set("TrendParam.Days", param.days);
		}
	}

	public static TrendParam getSearchHistory() {
		TrendParam param = new TrendParam();
		param.dep = PreferenceUtils.get("TrendParam.Dep", "北京");
		param.arr = PreferenceUtils.get("TrendParam.Arr", "上海");
		param.days = PreferenceUtils.get("TrendParam.Days", 180);
		return param;
	}

	/**
	 * Removes the keys instead of writing blanks, so the next getSearchHistory reads with its 北京,
	 * 上海 and 180 fallbacks.
	 */
	public static void clearHistory() {
		PreferenceUtils.remove("TrendParam.Dep");
		PreferenceUtils.remove("TrendParam.Arr");
		PreferenceUtils.remove("TrendParam.Days");
	}

}
