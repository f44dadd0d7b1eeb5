/*
 * Holds one pickup terminal, with airport code, id, name, coordinates and guide resource ids. It
 * also holds a City kept out of JSON and used for the display text.
 */
package com.solronex.model.response.car;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.solronex.utils.JsonParseable;

public class Terminal implements JsonParseable {
	private static final long serialVersionUID = 1L;
	public static final String TAG = Terminal.class.getSimpleName();

	/** 城市信息 */
	private City city;
	/** 机场三字码，如：PVG，用于根据机场搜索航班 */
	public String airportCode;
	/** 上车点ID */
	public int terminalId;
	/** 上车点名称，如：T1国内 */
	public String terminalName;
	/** 城市代码 */
	public String cityCode;
	/** 经度 */
	public double longitude;
	/** 纬度 */
	public double latitude;
	/** 上车点指南列表 */
	public int[] resourceList;

	public Terminal() {
	}

	/**
	 * Puts the city code and name into a new City rather than into the cityCode field, which stays
	 * null here.
	 */
	public Terminal(String cityCode__, String cityName__, String airport,
			int id, String name, double lon, double lat) {
		city = new City(cityCode__, cityName__);
		airportCode = airport;
		terminalId = id;
		terminalName = name;
		longitude = lon;
		latitude = lat;
	}

	public Terminal(String cityCode__, String cityName__, String name) {
		city = new City(cityCode__, cityName__);
		terminalName = name;
	}

	@JSONField(deserialize = false, serialize = false)
	public City getCity() {
		return this.city;
	}

	@JSONField(deserialize = false, serialize = false)
	public void setCity(City city) {
		this.city = city;
	}

	@JSONField(deserialize = false, serialize = false)
	public String getShowText() {
		if (city != null && !TextUtils.isEmpty(city.cityName)) {
			return city.cityName + terminalName;
		}
		if (!TextUtils.isEmpty(terminalName)) {
			return terminalName;
		}
		return "";
	}

}
