/*
 * Describes one store location: a name, a phone number, a title, and a coordinate pair packed into
 * a single string.
 */
package com.solronex.model.response.gb;

import com.solronex.utils.JsonParseable;

/**
 * 分店地址信息
 * 
 */
@SuppressWarnings("unused")
public class GroupbuyCoordinates implements JsonParseable {

	private static final long serialVersionUID = 1L;

	public String hotelName;
	public String hotelTel; // 电话
	public String title; // 酒店名
	/**
	 * Longitude and latitude sit in one string split by '|'. Escape it when using String.split,
	 * since split takes a regex.
	 */
	public String xy; // lon|lat(经度|纬度)

}
