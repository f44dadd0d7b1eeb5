/*
 * Request parameters for a flight status list search, which runs either by departure and arrival
 * city or by flight code, plus a sort order and four filter lists. Static helpers store the last
 * query of each kind in preferences under the KEY_ constants and rebuild a fresh param from them.
 * The city search keeps depCity, arrCity and date; the code search keeps fcode and date. Sort and
 * filter lists are never stored, so a rebuilt param has the default sort and null filters.
 * FilterItem is the key/value entry held by the filter lists.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;
import com.solronex.utils.JsonParseable;
import com.solronex.utils.PreferenceUtils;

import java.util.ArrayList;

public class FlightStatusListParam extends BaseCommonParam {

	public static final int SORT_TIME_UP = 1;

	public static final int SORT_TIME_DOWN = 2;

	public static final String TAG = "FlightStatusListParam";

	private static final long serialVersionUID = 1L;

	public static final String KEY_DEPART_CITY = "key_depart_city";

	public static final String KEY_ARRIVE_CITY = "key_arrive_city";

	/**
	 * KEY_DATE_FOR_CITY and KEY_DATE_FOR_CODE are separate keys, so saving one kind of search
	 * never replaces the date remembered for the other.
	 */
	public static final String KEY_DATE_FOR_CITY = "key_date_for_city";

	public static final String KEY_CODE = "key_code";

	public static final String KEY_DATE_FOR_CODE = "key_date_for_code";

	/***** 按照城市查询 ******/
	/** 出发 * */
	public String depCity;

	/** 到达 **/
	public String arrCity;

	/***** 按照航班号查询 ******/
	/** 航班号 **/
	public String fcode;

	/** 起飞日期 **/
	public String date;

	/** 排序方式: 1:升序 2:降序 【本地默认升序】 **/
	public int sort = SORT_TIME_UP;

	/** 出发机场 【本地不传】 **/
	public ArrayList<FilterItem> daport;

	/** 到达机场 【本地不传】 **/
	public ArrayList<FilterItem> aaport;

	/** 目的区域 【本地不传】 **/
	public ArrayList<FilterItem> tarea;

	/** 航空公司 【本地不传】 **/
	public ArrayList<FilterItem> aline;

	public FlightStatusListParam() {
		super();
	}

	/**
	 * Reads the three city-search keys, passing null as the fallback, so keys that were never
	 * saved leave their fields null; fcode stays unset.
	 */
	public static FlightStatusListParam getFlightStatusSearchByCityHistory() {
		FlightStatusListParam bean = new FlightStatusListParam();
		bean.depCity = PreferenceUtils.get(FlightStatusListParam.KEY_DEPART_CITY, null);
		bean.arrCity = PreferenceUtils.get(FlightStatusListParam.KEY_ARRIVE_CITY, null);
		bean.date = PreferenceUtils.get(FlightStatusListParam.KEY_DATE_FOR_CITY, null);
		return bean;
	}

	/**
	 * Writes empty strings to all five keys rather than removing them, unlike
	 * TrendParam.clearHistory, which removes its keys.
	 */
	public static void clearHistory() {
		PreferenceUtils.set(FlightStatusListParam.KEY_DEPART_CITY, "");
		PreferenceUtils.set(FlightStatusListParam.KEY_ARRIVE_CITY, "");
		PreferenceUtils.set(FlightStatusListParam.KEY_DATE_FOR_CITY, "");
		PreferenceUtils.set(FlightStatusListParam.KEY_CODE, "");
		PreferenceUtils.set(FlightStatusListParam.KEY_DATE_FOR_CODE, "");
	}

	/**
	 * A null param is ignored and nothing is written; only the three city-search fields are
	 * stored, read back by getFlightStatusSearchByCityHistory.
	 */
	public static void saveFlightStatusSearchByCityHistory(FlightStatusListParam param) {
		if (param != null) {
			PreferenceUtils.set(KEY_DEPART_CITY, param.depCity);
			PreferenceUtils.set(KEY_ARRIVE_CITY, param.arrCity);
			PreferenceUtils.set(KEY_DATE_FOR_CITY, param.date);
		}
	}

	/**
	 * A null param is ignored; date goes to KEY_DATE_FOR_CODE, so the date saved by the city
	 * search stays intact.
	 */
	public static void saveFlightStatusSearchByNoHistory(FlightStatusListParam param) {
		if (param != null) {
			PreferenceUtils.set(KEY_CODE, param.fcode);
			PreferenceUtils.set(KEY_DATE_FOR_CODE, param.date);
		}
	}

	/**
	 * Counterpart of the city reader for the flight-code search: depCity and arrCity stay null and
	 * sort stays SORT_TIME_UP.
	 */
	public static FlightStatusListParam getFlightStatusSearchByNoHistory() {
		FlightStatusListParam bean = new FlightStatusListParam();
		bean.fcode = PreferenceUtils.get(FlightStatusListParam.KEY_CODE, null);
		bean.date = PreferenceUtils.get(FlightStatusListParam.KEY_DATE_FOR_CODE, null);
		return bean;
	}

	/**
	 * Key/value option used in the daport, aaport, tarea and aline lists.
	 */
	public final static class FilterItem implements JsonParseable {

		private static final long serialVersionUID = 1L;

		public String key;

		public String value;

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (o == null) {
				return false;
			}
			if (getClass() != o.getClass()) {
				return false;
			}
			FilterItem other = (FilterItem) o;
			// Equality compares only value; two items with different keys but the same value are
			// equal, and a null value on the other item raises NullPointerException.
			if (!other.value.equals(value)) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			// Always returns 31 (31 * 1), so equal items always share a hash, as every item gets
			// the same one.
			int prime = 31;
			int result = 1;
			return prime * result;
		}
	}
}
