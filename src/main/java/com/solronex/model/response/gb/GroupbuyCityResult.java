/*
 * Models the list of cities where group buying is offered. The result holds one data object whose
 * domestic and foreign sections each carry a total and two city lists. Descities and Hotcities
 * have identical fields, so the full list and the hot list share one record shape.
 */
package com.solronex.model.response.gb;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

/**
 * 获得团购支持的城市列表 Model.
 * 
 */
@SuppressWarnings({ "unused" })
public class GroupbuyCityResult extends BaseResult {

	public static final String TAG = "GroupbuyCityResult";
	private static final long serialVersionUID = 1L;

	public GroupbuyCityData data; // 主要数据

	// ----[ 分类数据 ]----
	// GroupbuyCity
	public static class GroupbuyCityData implements BaseData {
		private static final long serialVersionUID = -8878780390599177762L;
		/**
		 * String fields start as "" so unset text reads as empty rather than null. The nested
		 * domestic and foreign objects have no default and stay null until assigned.
		 */
		public String city = "";
		/**
		 * This is a count kept as text, so parse it before doing arithmetic.
		 */
		public String cityNum = ""; // 有几个城市是有团购的
		public Domestic domestic;
		public Foreign foreign;
	}

	// Descities
	public static class Descities implements JsonParseable {
		private static final long serialVersionUID = 6377682255138154084L;
		public String cname = "";
		public String ename = "";
		public String first = "";
		public String num = "";
	}

	// Hotcities
	public static class Hotcities implements JsonParseable {
		private static final long serialVersionUID = -4279159538147446126L;
		public String cname = "";
		public String ename = "";
		public String first = "";
		public String num = "";
	}

	// Domestic
	public static class Domestic implements JsonParseable {
		private static final long serialVersionUID = -7954285037431130337L;
		public int total;
		/**
		 * Both lists default to null, not to an empty list, so check them before iterating.
		 */
		public ArrayList<Descities> descities;
		public ArrayList<Hotcities> hotcities;
	}

	// Foreign
	public static class Foreign implements JsonParseable {
		private static final long serialVersionUID = -7954285037431130337L;
		public int total;
		public ArrayList<Descities> descities;
		public ArrayList<Hotcities> hotcities;
	}

}
