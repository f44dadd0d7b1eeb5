/*
 * Holds the traffic section: a description, an old-data flag and a TreeMap from string keys to
 * TosAndBacks, and extends ProductInfo.
 */
package com.solronex.vacation.detail;

import com.solronex.utils.JsonParseable;

import java.util.Map;
import java.util.TreeMap;

public class TrafficsInfo extends ProductInfo implements JsonParseable {

	private static final long serialVersionUID = 1L;
	
	private String desc;

	/**
	 * The TreeMap sorts keys as strings, so "10" comes before "2", and the map starts empty rather
	 * than null.
	 */
	private Map<String, TosAndBacks> traffics = new TreeMap<String, TosAndBacks>();
	
	/**
	 * 是否为旧数据
	 */
	private boolean isOldData;

	public String getDesc() {
		return desc;
	}
	
	public boolean getIsOldData() {
		return isOldData;
	}

	public Map<String, TosAndBacks> getTraffics() {
		return traffics;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setOldData(boolean isOldData) {
		this.isOldData = isOldData;
	}

	public void setTraffics(Map<String, TosAndBacks> traffics) {
		this.traffics = traffics;
	}

	@Override
	public ProductInfo toProductInfo(Object object) {
		return null;
	}

}
