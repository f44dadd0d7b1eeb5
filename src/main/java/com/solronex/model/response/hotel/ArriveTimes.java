/*
 * Holds the selectable arrival-time options and a default key, with lookups by key.
 * getArriveTimeByKey scans times in order, and getKeys copies each option's key into an array that
 * keeps the same order.
 */
package com.solronex.model.response.hotel;

import com.solronex.model.response.Table;
import com.solronex.utils.JsonParseable;
import com.solronex.utils.QArrays;

import java.util.ArrayList;

/**
 * 可选到店时间
 * 
 */
public class ArriveTimes implements JsonParseable {
	private static final long serialVersionUID = 1L;
	public ArrayList<Table> times;
	public int defaultKey;

	// 通过key获取到店时间
	public Table getArriveTimeByKey(String key) {
		// A null times list is treated as empty, so the lookup returns null instead of throwing.
		// When keys repeat, the first match wins.
		for (int i = 0; times != null && i < times.size(); i++) {
			if (times.get(i).key.equals(key)) {
				return times.get(i);
			}
		}
		return null;
	}

	// 所有到店时间的key，列表为空时返回null
	public String[] getKeys() {
		if (QArrays.isEmptyCollection(times)) {
			return null;
		}

		// Index i in keys belongs to times.get(i).
		String keys[] = new String[times.size()];
		for (int i = 0; i < times.size(); i++) {
			keys[i] = times.get(i).key;
		}

		return keys;
	}
}
