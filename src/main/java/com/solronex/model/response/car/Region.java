/*
 * Holds the region a city belongs to, as a numeric type plus a display name.
 */
package com.solronex.model.response.car;

import com.solronex.utils.JsonParseable;

/**
 * 国内接送机可用城市所属地
 */
public class Region implements JsonParseable {
	private static final long serialVersionUID = 1L;

	/** 城市所属地，1省会，2地级市，3县级市，4市辖区，5直辖市，6自治州，7自治区 */
	public int countyType;
	/** 城市所属名称，如：上海市（直辖市），北京市（直辖市） */
	public String countyName;

}
