/*
 * Records multi-leg flight searches (departure, transfer and arrival cities, date, two flight
 * numbers) together with whether each leg is done. A static set holds every known key; it is
 * filled from the "MultiwaySearchKey" preference as JSON when the class loads. remove, removeOver
 * and update write the set back as JSON, but save only adds to memory. Two keys are equal when
 * their six route and flight strings match, so the done flags, time and buyFlightPosition do not
 * affect lookups.
 */
package com.solronex.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.solronex.utils.PreferenceUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

public class MultiwaySearchKey implements Serializable {
	private static final long serialVersionUID = 1L;

	public String depCity = "";
	public String transferCity = "";
	public String arrCity = "";

	public String depDate = "";
	public String firstFlightNo = "";
	public String secondFlightNo = "";

	public boolean firstDone;
	public boolean secondDone;
	/**
	 * Creation time in milliseconds, compared against the current clock by isOver.
	 */
	public Long time = 0L;
	public int buyFlightPosition = 1;
	/**
	 * Insertion order is kept, so the saved JSON array lists keys in the order they were first
	 * added.
	 */
	private static LinkedHashSet<MultiwaySearchKey> set = new LinkedHashSet<MultiwaySearchKey>();

	static {
		String listStr = PreferenceUtils.getString("MultiwaySearchKey", null);

		if (!TextUtils.isEmpty(listStr)) {
			List<MultiwaySearchKey> list = JSON.parseArray(listStr, MultiwaySearchKey.class);
			set.addAll(list);
		}
	}

	/**
	 * 
	 * @param time
	 *            超过多少毫秒
	 */
	private static boolean isOver(MultiwaySearchKey key, long time) {
		// Example: with time 86,400,000 (one day), a key saved 86,400,001 ms ago is over and one
		// saved exactly a day ago is not.
		return System.currentTimeMillis() - key.time > time;

	}

	/**
	 * Returns the stored instance, which carries the saved done flags and time, rather than the
	 * probe key that only holds route fields.
	 */
	public static MultiwaySearchKey load(MultiwaySearchKey key) {
		Iterator<MultiwaySearchKey> it = set.iterator();
		while (it.hasNext()) {
			MultiwaySearchKey temp = it.next();
			if (temp.equals(key)) {
				return temp;
			}
		}
		return null;
	}

	public static void remove(MultiwaySearchKey key) {
		set.remove(key);
		saveList();
	}

	public static void removeOver() {
		LinkedList<MultiwaySearchKey> removeList = new LinkedList<MultiwaySearchKey>();

		Iterator<MultiwaySearchKey> it = set.iterator();
		while (it.hasNext()) {
			MultiwaySearchKey key = it.next();
			// The age limit is one day: 24 * 60 * 60 * 1000 = 86,400,000 ms.
			if (isOver(key, 24 * 60 * 60 * 1000)) {
				removeList.add(key);
			}

		}

		// Removal is collected first and applied after the loop so the set is not changed while it
		// is being iterated. The preference is written only if something expired.
		if (!removeList.isEmpty()) {
			it = removeList.iterator();
			while (it.hasNext()) {
				MultiwaySearchKey key = it.next();
				set.remove(key);
			}
			saveList();
		}
	}

	/**
	 * If an equal key is already present, the set keeps the old instance and this key is ignored.
	 * Nothing is persisted until a later remove, removeOver or update.
	 */
	public static void save(MultiwaySearchKey key) {
		set.add(key);
	}

	private static void saveList() {

		String listJson = JSON.toJSONString(set);
		PreferenceUtils.putString("MultiwaySearchKey", listJson);
	}

	/**
	 * Copies only the two done flags onto the stored equal key and saves. A key that is not in the
	 * set causes no change and no write.
	 */
	public static void update(MultiwaySearchKey key) {
		for (MultiwaySearchKey k : set) {
			if (k.equals(key)) {
				k.firstDone = key.firstDone;
				k.secondDone = key.secondDone;
				saveList();
				break;

			}
		}
	}

	/**
	 * Compares only the six route and flight strings, with null equal to null. hashCode below uses
	 * the same fields, so set lookups match.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MultiwaySearchKey other = (MultiwaySearchKey) obj;
		if (depCity == null) {
			if (other.depCity != null)
				return false;
		} else if (!depCity.equals(other.depCity))
			return false;
		if (transferCity == null) {
			if (other.transferCity != null)
				return false;
		} else if (!transferCity.equals(other.transferCity))
			return false;
		if (arrCity == null) {
			if (other.arrCity != null)
				return false;
		} else if (!arrCity.equals(other.arrCity))
			return false;
		if (depDate == null) {
			if (other.depDate != null)
				return false;
		} else if (!depDate.equals(other.depDate))
			return false;
		if (firstFlightNo == null) {
			if (other.firstFlightNo != null)
				return false;
		} else if (!firstFlightNo.equals(other.firstFlightNo))
			return false;
		if (secondFlightNo == null) {
			if (other.secondFlightNo != null)
				return false;
		} else if (!secondFlightNo.equals(other.secondFlightNo))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((depCity == null) ? 0 : depCity.hashCode());
		result = prime * result + ((transferCity == null) ? 0 : transferCity.hashCode());
		result = prime * result + ((arrCity == null) ? 0 : arrCity.hashCode());
		result = prime * result + ((depDate == null) ? 0 : depDate.hashCode());
		result = prime * result + ((firstFlightNo == null) ? 0 : firstFlightNo.hashCode());
		result = prime * result + ((secondFlightNo == null) ? 0 : secondFlightNo.hashCode());
		return result;
	}

}
