/*
 * Abstract base for hotel filter requests. It holds price bounds, sort, distance and
 * comma-separated code table ids that subclasses build on. level defaults to the string 0, and the
 * numeric fields to 0.
 */
package com.solronex.model.param.hotel;

import com.solronex.model.param.BaseCommonParam;

public abstract class HotelFilterParam extends BaseCommonParam {

	public static final String TAG = "HotelFilterParam";

	private static final long serialVersionUID = 1L;
	public String level = "0";

	/**
	 * 最小值
	 */
	public int minPrice;

	/**
	 * 最大值
	 */
	public int maxPrice;
	/**
	 * 排序
	 */
	public int sort;

	/**
	 * 周边的距离
	 */
	public int distance;
	/**
	 * 酒店品牌。格式：码表ID,码表ID
	 */
	public String brandstr;
	public String bastr;
	public String conditionstr;
	public int quickCheckInFilter;

	public String hotelTypestr;
}
