/*
 * Keeps one shared ordered set of round-trip search keys, filled once from a JSON array in
 * preferences under "RoundwaySearchKey" when the class loads. Keys match on both cities and both
 * dates only, and load and update use that match to find the stored entry. remove, removeOver and
 * update write the set back as JSON. save only adds in memory, so a saved key persists only after
 * a later writing call.
 */
package com.solronex.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.solronex.utils.PreferenceUtils;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.LinkedList;

public class RoundwaySearchKey implements Serializable {

	/**
	 * Insertion-ordered, and add keeps the existing equal key, so saving a duplicate leaves the
	 * older entry and its flags in place.
	 */
	private static LinkedHashSet<RoundwaySearchKey> set = new LinkedHashSet<RoundwaySearchKey>();

	static {
		String str = PreferenceUtils.getString("RoundwaySearchKey", null);
		if (!TextUtils.isEmpty(str)) {
			set.addAll(JSON.parseArray(str, RoundwaySearchKey.class));
		}
	}

	/**
	 * True once more than over milliseconds have passed since key.time. A key left at time 0
	 * counts its age from the epoch, so it is always past a day.
	 */
	private static boolean isOver(RoundwaySearchKey key, long over) {
		long c = System.currentTimeMillis();
		return c - key.time > (over);
	}

	/**
	 * @Title: load
	 * @Description: 在搜索历史中查找与查询条件相等的记录
	 * @param key
	 * @return 找到的记录，没有时为null
	 */
	public static RoundwaySearchKey load(RoundwaySearchKey key) {
		for (RoundwaySearchKey k : set) {
			if (k.equals(key)) {
				return k;
			}
		}
		return null;
	}

	public static void remove(RoundwaySearchKey key) {
		set.remove(key);
		saveList();
	}

	public static void removeOver() {
		// Expired keys are gathered first because removing from the set while iterating it would
		// throw ConcurrentModificationException.
		LinkedList<RoundwaySearchKey> l = new LinkedList<RoundwaySearchKey>();
		for (RoundwaySearchKey key : set) {
			// 1000 * 60 * 60 * 24 = 86,400,000 ms, one day, which still fits in an int.
			if (isOver(key, 1000 * 60 * 60 * 24)) {
				l.add(key);
			}
		}
		if (!l.isEmpty()) {
			for (RoundwaySearchKey key : l) {
				set.remove(key);
			}
			saveList();
		}
	}

	public static void save(RoundwaySearchKey key) {
		set.add(key);
	}

	private static void saveList() {
		PreferenceUtils.putString("RoundwaySearchKey",
				JSON.toJSONString(set));
	}

	/**
	 * Copies only goDone and backDone onto the stored key with the same cities and dates, then
	 * saves. When nothing matches, nothing changes and nothing is written.
	 */
	public static void update(RoundwaySearchKey key) {
		for (RoundwaySearchKey k : set) {
			if (k.equals(key)) {
				k.goDone = key.goDone;
				k.backDone = key.backDone;
				saveList();
				return;
			}
		}
	}

	private static final long serialVersionUID = 1L;

	public String departCity = "";
	public String arriveCity = "";
	public String leaveDate = "";
	public String backDate = "";
	public String goFlightNo = "";
	public String backFlightNo = "";
	/**
	 * Epoch milliseconds, compared against System.currentTimeMillis in isOver.
	 */
	public Long time = 0L;
	public int roundwayType = 1;

	public boolean goDone;
	public boolean backDone;

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RoundwaySearchKey other = (RoundwaySearchKey) obj;
		if (arriveCity == null) {
			if (other.arriveCity != null)
				return false;
		} else if (!arriveCity.equals(other.arriveCity))
			return false;
		if (backDate == null) {
			if (other.backDate != null)
				return false;
		} else if (!backDate.equals(other.backDate))
			return false;
		if (departCity == null) {
			if (other.departCity != null)
				return false;
		} else if (!departCity.equals(other.departCity))
			return false;
		if (leaveDate == null) {
			if (other.leaveDate != null)
				return false;
		} else if (!leaveDate.equals(other.leaveDate))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Hashes the same four fields equals compares, so hash lookups in the set agree with
		// equals.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((arriveCity == null) ? 0 : arriveCity.hashCode());
		result = prime * result
				+ ((backDate == null) ? 0 : backDate.hashCode());
		result = prime * result
				+ ((departCity == null) ? 0 : departCity.hashCode());
		result = prime * result
				+ ((leaveDate == null) ? 0 : leaveDate.hashCode());
		return result;
	}
}
