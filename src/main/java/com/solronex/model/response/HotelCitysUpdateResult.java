/*
 * Response with a version and a list of hotel city patches. transformData turns each HUCity into a
 * ForeignCityEntry, copying names, pinyin and aliases and deriving isChina from countryzh.
 */
package com.solronex.model.response;

import com.solronex.city.ForeignCityEntry;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class HotelCitysUpdateResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	
	public HotelCitysUpdateData data;
	
	public static class HUCity implements JsonParseable {
		private static final long serialVersionUID = 1L;

		@Override
		public String toString() {
			return "HUCity [action=" + action + ", seq=" + seq + ", cityName="
					+ cityName + ", cityUrl=" + cityUrl + ", py=" + py
					+ ", py_short=" + py_short + ", alias_short=" + alias_short
					+ ", alias_py=" + alias_py + ", alias_py_short="
					+ alias_py_short + ", city_en=" + city_en + ", countryzh="
					+ countryzh + "]";
		}
	
		public String action;
		public int seq;
		public String cityName;
		public String cityUrl;
		public String py;
		public String py_short;
		public String alias_short;
		public String alias_py;
		public String alias_py_short;
		public String city_en;
		public String countryzh;
	
		/**
		 * action is not carried over, so callers must read it from the HUCity.
		 */
		public ForeignCityEntry transformData(){
			ForeignCityEntry ret = new ForeignCityEntry();
			ret.seq = seq;
			ret.cityName = cityName;
			ret.cityUrl = cityUrl;
			ret.fullPinyin = py;
			ret.englishName = city_en;
			ret.shortPinyin = py_short;
			// Exact match only: a null countryzh or any other spelling gives false.
			ret.isChina = "中国".equals(countryzh);
			// alias takes alias_short, while alias_py and alias_py_short go to the two pinyin
			// alias fields.
			ret.alias = alias_short;
			ret.aliasFullPinyin = alias_py;
			ret.aliasShortPinyin = alias_py_short;
			return ret;
		}
	}

	public static class HotelCitysUpdateData implements BaseResult.BaseData {
		private static final long serialVersionUID = 1L;
	
		public int ver;
		public ArrayList<HUCity> patches;
	}
}
