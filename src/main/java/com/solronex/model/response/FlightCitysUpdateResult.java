/*
 * Response with a version and a list of flight city patches. transformData turns each FUCity into
 * a CityQueryResult, copying names, codes and sequence and turning string flags into booleans.
 */
package com.solronex.model.response;

import com.solronex.city.CityQueryResult;
import com.solronex.utils.JsonParseable;
import com.solronex.utils.QArrays;

import java.util.ArrayList;

public class FlightCitysUpdateResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	
	public FlightCitysUpdateData data;
	
	public static class FUCity implements JsonParseable {
		private static final long serialVersionUID = 1L;
	
		@Override
		public String toString() {
			return "FUCity [action=" + action + ", seq=" + seq + ", name_en="
					+ name_en + ", name_py=" + name_py + ", name_cn_short="
					+ name_cn_short + ", name_cn=" + name_cn + ", code=" + code
					+ ", is_airport=" + is_airport + ", airport=" + airport
					+ ", country=" + country + ", recommend_city="
					+ recommend_city + ", search=" + search + "]";
		}

		public String action;
		public int seq;
		public String name_en;
		public String name_py;
		public String name_cn_short;
		public String name_cn;
		public String code;
		public String is_airport;
		public String airport;
		public String country;
		public ArrayList<RecommendCity> recommend_city;
		public String search;
	
		/**
		 * action is not copied, so callers must read it from the FUCity itself.
		 */
		public CityQueryResult transformData(){
			CityQueryResult ret = new CityQueryResult();
			ret.airportCode = airport;
			ret.cityName = name_cn;
			ret.code = code;
			ret.englishName = name_en;
			// Only the exact string "1" gives true; null, "0" or "true" all give false.
			ret.hasAirport = "1".equals(is_airport);
			// isChina is true only on an exact match with this literal, so a null country or an
			// English name gives false.
			ret.isChina = "中国".equals(country);
			ret.shortPinyin = name_cn_short;
			ret.fullPinyin = name_py;
			ret.seq = seq;
			ret.search = search;
			// When recommend_city is null or empty, nearbyAirports is left as the CityQueryResult
			// constructor set it. Otherwise each RecommendCity adds its name paired with its
			// distance string.
			if(!QArrays.isEmptyCollection(recommend_city)) {
				for(RecommendCity r : recommend_city) {
					ret.nearbyAirports.put(r.name, r.distance);
				}
			}
			return ret;
		}
	}

	public static class FlightCitysUpdateData implements BaseResult.BaseData {
		private static final long serialVersionUID = 1L;
	
		public int ver;
		public ArrayList<FUCity> patches;
	}

	public static class RecommendCity implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public String name;
		public String distance;
	}
}
