/*
 * Keeps recent addresses grouped by city name in one lazily created shared instance, loaded
 * through QHistory and replaced by an empty one if loading throws. The single-argument addHistory
 * does nothing, so additions go through the city-keyed overload, which saves the whole object
 * after each new entry. getCount counts cities, not addresses.
 */
package com.solronex.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.solronex.model.response.car.Address;

import java.util.HashMap;
import java.util.LinkedList;

public class UTDestinationHistory implements IHistory<Address> {
	private static UTDestinationHistory instance;

	public static UTDestinationHistory getInstance() {
		if (instance == null) {
			try {
				instance = QHistory.loadHistory(UTDestinationHistory.class);
			} catch (Exception e) {
				instance = new UTDestinationHistory();
			}
		}
		return instance;
	}

	@Override
	public void addHistory(Address t) {
		// don't support this method.
	}

	/**
	 * A city seen for the first time gets an empty list, so its first address is always added.
	 * Trimming runs while the size exceeds 8, so a list of nine drops its oldest entry before the
	 * new one goes in front, and stays at nine.
	 */
	public void addHistory(String cityName, Address addr) {
		LinkedList<Address> l = addresses.get(cityName);
		if (l == null) {
			l = new LinkedList<Address>();
			addresses.put(cityName, l);
		}
		if (!l.contains(addr)) {
			while (l.size() > 8) {
				l.removeLast();
			}
			l.addFirst(addr);
			QHistory.saveHistory(this);
		}
	}

	/**
	 * Returns null for a city never added, otherwise the live stored list.
	 */
	public LinkedList<Address> addressesForCity(String cityName) {
		return addresses.get(cityName);
	}

	public void clear() {
		addresses.clear();
		QHistory.saveHistory(this);
	}

	public HashMap<String, LinkedList<Address>> getAddresses() {
		return addresses;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	@JSONField(serialize = false, deserialize = false)
	public String getHistoryName() {
		return "UTDestinationHistory";
	}

	@Override
	@JSONField(serialize = false, deserialize = false)
	public int getHistoryVersion() {
		return 1;
	}

	private HashMap<String, LinkedList<Address>> addresses = new HashMap<String, LinkedList<Address>>();

	/**
	 * The passed map becomes the stored map itself rather than being copied into the old one.
	 */
	public void setAddresses(HashMap<String, LinkedList<Address>> addresses) {
		this.addresses.clear();
		this.addresses = addresses;
	}

}
