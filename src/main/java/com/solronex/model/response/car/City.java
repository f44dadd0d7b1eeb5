/*
 * Holds one city and its pickup terminals. The string fields default to "" and terminalList to
 * null; toSimpleCity passes on the city name alone.
 */
package com.solronex.model.response.car;

import com.solronex.model.SimpleCity;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class City implements JsonParseable {
	private static final long serialVersionUID = 1L;
	public static final String TAG = City.class.getSimpleName();

	/** 城市代码，城市ID */
	public String cityCode = "";
	/** 城市名称 */
	public String cityName = "";
	/** 城市名称简写，如北京，可用于Tab显示 */
	public String cityNameShort = "";
	/** 城市名称首字母，如北京，返回b */
	public String cityNamePinyin = "";
	/** 用户切换当前城市时显示的提示文本 */
	public String cityTip = "";

	/** 上车点列表 */
	public ArrayList<Terminal> terminalList;

	public City() {
	}

	/**
	 * The shorter constructors leave every field they do not set at its default: "" for strings
	 * and null for terminalList.
	 */
	public City(String code) {
		cityCode = code;
	}

	public City(String code, String name) {
		cityCode = code;
		cityName = name;
	}

	public SimpleCity toSimpleCity() {
		// Only cityName is passed on; the other two arguments are always null.
		return new SimpleCity(cityName, null, null);
	}
}
