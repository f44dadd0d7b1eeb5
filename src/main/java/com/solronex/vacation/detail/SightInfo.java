/*
 * Holds one sight's display data: name, opening time, address, description and a list of image
 * strings. Any of these may stay null when not set.
 */
package com.solronex.vacation.detail;

import com.solronex.utils.JsonParseable;

import java.util.List;

/**
 * 一个景点（门票）的信息
 */
public class SightInfo implements JsonParseable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String openTime;
	private String address;
	private String desc;
	private List<String> images;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Returns the stored list itself, so changes through it change this object.
	 */
	public List<String> getImages() {
		return images;
	}

	/**
	 * Keeps the given list as is, without copying it, and accepts null.
	 */
	public void setImages(List<String> images) {
		this.images = images;
	}
}
