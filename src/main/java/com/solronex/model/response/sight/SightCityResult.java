/*
 * Response model for the ticket city list, split into a domestic group and a foreign group. Both
 * groups have the same shape: a total count, a hot-city list and a full ordered city list. Each
 * city in either list carries an id, a Chinese name, an English name and an index letter.
 */
package com.solronex.model.response.sight;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

/**门票城市列表
 *
 */
public class SightCityResult extends
		BaseResult {

	public static final String TAG = "SightCityResult";
	private static final long serialVersionUID = 1L;
	public SightCityData data;

	public static class SightCityData implements BaseData {

		public Domestic domestic;// 国内
		public Foreign foreign;// 国外
	}

	public static class Foreign implements JsonParseable {

		public int total; // 国外总数
		public ArrayList<Hotcities> hotcities; // 热门城市
		public ArrayList<OrderCities> orderCities;// 城市列表
	}

	public static class Domestic implements JsonParseable {

		public int total;// 国内总数
		public ArrayList<Hotcities> hotcities; // 热门城市
		public ArrayList<OrderCities> orderCities;// 城市列表
	}

	public static class Hotcities implements JsonParseable {

		/**
		 * Fields start at 0 or the empty string, so a key missing from the response leaves a
		 * non-null value rather than null.
		 */
		public int id = 0;
		public String cname = ""; // 中文名
		public String ename = ""; // 英文名
		public String first = "";
	}

	public static class OrderCities implements JsonParseable {

		public int id = 0;
		public String cname = "";// 中文名
		public String ename = "";// 英文名
		public String first = "";// 索引字母
	}
}
