/*
 * Response model for ticket hot cities and quarterly best sellers, plus a preference-backed cache
 * of the hot-city list. saveHotCities writes a data block as JSON under KEY_HOT_CITIES.
 * getDefaultHotCities reads it back and falls back to a built-in list of twelve city names.
 */
package com.solronex.model.response.sight;

import com.alibaba.fastjson.JSON;
import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;
import com.solronex.utils.QArrays;
import com.solronex.utils.PreferenceUtils;

import java.util.List;

/**
 * 门票热门城市
 *
 */
public class SightHotCityListResult extends
		BaseResult {

	private static final long serialVersionUID = 1L;
	public SightHotCityListData data;

	public static class SightHotCityListData implements BaseData {

		private static final long serialVersionUID = 1L;
		public List<HotCity> hotList;
		public List<HotSell> quarterSellList;
	}

	public static class HotCity implements JsonParseable {

		private static final long serialVersionUID = -8407823730592268824L;
		public String id;
		public String cname;
		public String ename;
		public String first;

		public HotCity() {

		}

		public HotCity(String name) {
			this.cname = name;
		}
	}

	public static class HotSell implements JsonParseable {

		public String title;
		public String redirectUrl;
	}

	/**
	 * Built-in fallback list, in which each entry has only cname set.
	 */
	public final static HotCity[] DEFAULT_HOT_CITIES = new HotCity[] {
			new HotCity("北京"), new HotCity("三亚"), new HotCity("上海"),
			new HotCity("杭州"), new HotCity("广州"), new HotCity("云南"),
			new HotCity("成都"), new HotCity("香港"), new HotCity("厦门"),
			new HotCity("深圳"), new HotCity("西安"), new HotCity("桂林"), };

	public final static String KEY_HOT_CITIES = "key_hot_cities";

	public static HotCity[] getDefaultHotCities() {
		// The literal key equals KEY_HOT_CITIES, so this reads what saveHotCities wrote. A missing
		// block or an empty hotList falls through to the built-in array.
		SightHotCityListData hotCityListData = PreferenceUtils.getObject(
				"key_hot_cities", SightHotCityListData.class, null);
		if (hotCityListData != null) {
			if (!QArrays.isEmptyCollection(hotCityListData.hotList)) {
				return hotCityListData.hotList.toArray(new HotCity[hotCityListData.hotList.size()]);
			}
		}
		// This returns the shared static array itself, so any change to its elements is seen by
		// every later caller.
		return SightHotCityListResult.DEFAULT_HOT_CITIES;
	}

	public static void saveHotCities(SightHotCityListData data) {
		String dataJson = JSON.toJSONString(data);
		PreferenceUtils.putString(KEY_HOT_CITIES, dataJson);
	}
}
