/*
 * Saves recently chosen flight cities, newest first, for up to three cities. The shared instance
 * is loaded lazily from the QHistory file, and each add or clear saves the full list again.
 */
package com.solronex.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.LinkedList;

public class FlightCityHistory implements IHistory<SimpleCity> {
	private final LinkedList<SimpleCity> cities = new LinkedList<SimpleCity>();
	private static FlightCityHistory instance;

	public static FlightCityHistory getInstance() {
		if (instance == null) {
			try {
				instance = QHistory.loadHistory(FlightCityHistory.class);
			} catch (Exception e) {
				instance = new FlightCityHistory();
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
		return "FlightCityHistory";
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
		// With three cities stored, this drops one, and addFirst brings the count back to three.
		while (cities.size() > 2) {
			cities.removeLast();
		}
		cities.addFirst(city);
		QHistory.saveHistory(this);
	}
}
