/*
 * Holds one promotion rule that limits content by business type, by city or countrywide, and
 * carries its display texts.
 */
package com.solronex.model.response.car;

import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class Event implements JsonParseable {

	private static final long serialVersionUID = 1L;

	public int businessType;//限制业务：1:接机；2:送机
	public int isCountrywide;//限制全国：1:是；2:否
	/**
	 * An array that can be null when no cities are given.
	 */
	public String[] cityCodeList;//限制城市
	public ArrayList<EventContent> eventContentList;

}
