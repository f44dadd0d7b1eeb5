/*
 * Holds terminal data from the flight part of an order. toTerminal turns it into a Terminal,
 * putting the city code and name into that Terminal's City.
 */
package com.solronex.model.response.car;

import com.solronex.utils.JsonParseable;

public class TerminalInfo implements JsonParseable {
	private static final long serialVersionUID = 1L;

	public String cityCode;
	public String cityName;
	/** 机场三字码 */
	public String airportCode;
	/** 上车点ID */
	public int terminalId;
	/** 上车点名称 */
	public String terminalName;
	/** 经度值 */
	public double longitude;
	/** 纬度值 */
	public double latitude;
	/** 上车点指南列表 */
	public int[] resourceList;

	/**
	 * Builds a new Terminal each call; cityCode ends up only in the nested City, not in
	 * Terminal.cityCode.
	 */
	public Terminal toTerminal() {
		Terminal t = new Terminal(cityCode, cityName, airportCode, terminalId,
				terminalName, longitude, latitude);
		// The ids are copied into a new array so the two objects never share it. A null or empty
		// list leaves the Terminal's resourceList null, so an empty array comes back as null.
		if (resourceList != null && resourceList.length > 0) {
			t.resourceList = new int[resourceList.length];
			for (int i = 0; i < resourceList.length; i++) {
				t.resourceList[i] = resourceList[i];
			}
		}
		return t;
	}

}
