/*
 * Holds train search fields as a JsonParseable value: the dep and des pair, two transfer legs, and
 * train number sta, all defaulting to empty strings.
 */
package com.solronex.model;

import com.solronex.utils.JsonParseable;

public class RailwayTrainDetailSearchKey implements JsonParseable {

	private static final long serialVersionUID = 1L;
	
	public static final String TAG = "RailwayTrainDetailSearchKey";

	/**
	 * 列车列表搜索到车次详情的参数key
	 */
	public static final int STATION_SEARCH_LIST_TO_DETAIL = 1;

	/**
	 * 联程列表搜索到车次详情的参数key
	 */
	public static final int STAT_STAT_SEARCH_LIST_TO_DETAIL = 2;

	/**
	 * 首页输入车次搜索到车次详情的参数key
	 */
	public static final int MAIN_PAGE_SEARCH_TRAIN_NO = 3;

	/**
	 * 列车搜索参数
	 */
	public String des = "";

	/**
	 * 列车搜索参数
	 */
	public String dep = "";

	/**
	 * 联程列车搜索参数
	 */
	public String tranDep1 = "";

	/**
	 * 联程列车搜索参数
	 */
	public String tranArr1 = "";

	/**
	 * 联程列车搜索参数
	 */
	public String tranDep2 = "";

	/**
	 * 联程列车搜索参数
	 */
	public String tranArr2 = "";

	/**
	 * 列表车次
	 */
	public String sta = "";

	/**
	 * Defaults to 0, which none of the three int constants above uses.
	 */
	public int type = 0;
}
