/*
 * Names one required attribute together with the list of values it may take, such as a room type
 * and its room names.
 */
package com.solronex.model.response.gb;

import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class GroupbuyRequired implements JsonParseable {

	private static final long serialVersionUID = 1L;

	/**
	 * {“roomtype” : [“特惠大床房","特惠双床房"]}
	 */
	public String attributeName;


	/**
	 * ["特惠大床房","特惠双床房"]
	 */
	public ArrayList<String> attributeValues;



}
