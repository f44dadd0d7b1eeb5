/*
 * Holds one display item: its text, an h5 link and a numeric location id.
 */
package com.solronex.model.response.car;

import com.solronex.utils.JsonParseable;

public class EventContent implements JsonParseable {

	private static final long serialVersionUID = 1L;

	public String text;//文案内容
	public String link;//h5链接
	public int locationId;//展示位置

}
