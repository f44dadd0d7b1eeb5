/*
 * Saves up to three recently used hotel cities, newest first. The shared instance comes from
 * QHistory on first access, and each add or clear rewrites the stored file.
 */
package com.solronex.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.LinkedList;

public class HotelCityHistory implements IHistory<SimpleCity> {
	private final LinkedList<SimpleCity> cities = new LinkedList<SimpleCity>();
	private static HotelCityHistory instance;

	public static HotelCityHistory getInstance() {
		if (instance == null) {
			try {
				instance = QHistory.loadHistory(HotelCityHistory.class);
			} catch (Exception e) {
				instance = new HotelCityHistory();
			}
		}
		return instance;
	}

	public void clear() {
		cities.clear();
		QHistory.saveHistory(this);
	}

	public LinkedList<SimpleCity> getCities() {
		return cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	@JSONField(serialize = false, deserialize = false)
	public String getHistoryName() {
		return "HotelCityHistory";
	}

	@Override
	@JSONField(serialize = false, deserialize = false)
	public int getHistoryVersion() {
		return 1;
	}

	@Override
	public void addHistory(SimpleCity city) {
		if (cities.contains(city)) {
			cities.remove(city);
		}
		// Cut to two, then add, which gives at most three cities.
		while (cities.size() > 2) {
			cities.removeLast();
		}
		cities.addFirst(city);
		QHistory.saveHistory(this);
	}
}
