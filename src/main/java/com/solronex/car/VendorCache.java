/*
 * Keeps vendor lists in one static map under the key "saveKey$cityCode", each stored with its save
 * time. Lists go in through saveVendorList and come out through getVendors. Only requestIfAbsent
 * judges freshness: it sends CAR_GETVENDORLIST when an entry is missing, older than MAX_AGE or
 * empty. getCacheEntry, saveVendorList and clearVendorList take the class lock, and the other
 * accessors forward to them.
 */
package com.solronex.car;

import android.os.Handler;

import com.solronex.model.param.car.CarVendorlistParam;
import com.solronex.model.response.car.CarOrderBookResult.Vendor;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import qunar.lego.utils.Pair;

/**
 * 服务商列表的缓存：按缓存名（接送机/车车、即时/预约）和城市存放，记下存入时间。
 * 存入超过 6 小时或为空的列表视为没有，需要重新取（CAR_GETVENDORLIST）。
 */
final class VendorCache {
	/**
	 * 6 × 60 × 60 × 1000 = 21,600,000 ms; the L suffix makes the arithmetic long.
	 */
	static final long MAX_AGE = 6 * 60 * 60 * 1000L;
	private static final Map<String, Pair<Long, ArrayList<Vendor>>> CACHE = new HashMap<String, Pair<Long, ArrayList<Vendor>>>();

	private VendorCache() {
	}

	private static String key(String saveKey, String cityCode) {
		// Example: saveKey "a" and cityCode "010" give "a$010". A null on either side becomes the
		// text "null" rather than failing.
		return saveKey + "$" + cityCode;
	}

	/** 存入时间和列表；没有时为 null */
	static synchronized Pair<Long, ArrayList<Vendor>> getCacheEntry(String saveKey, String cityCode) {
		return CACHE.get(key(saveKey, cityCode));
	}

	static Pair<Long, ArrayList<Vendor>> getCachedEntry(String saveKey, String cityCode) {
		return getCacheEntry(saveKey, cityCode);
	}

	static ArrayList<Vendor> getVendors(String saveKey, String cityCode) {
		Pair<Long, ArrayList<Vendor>> entry = getCacheEntry(saveKey, cityCode);
		// Returns the stored list itself, whatever its age.
		return entry == null ? null : entry.second;
	}

	static ArrayList<Vendor> getVendorList(String saveKey, String cityCode) {
		return getVendors(saveKey, cityCode);
	}

	/** 返回是否存入（空列表不存） */
	static synchronized boolean saveVendorList(String saveKey, String cityCode, ArrayList<Vendor> vendors) {
		if (vendors == null || vendors.isEmpty()) {
			return false;
		}
		// Stores a copy, so later changes to the caller's list don't reach the cache. Saving again
		// for the same key replaces both the list and the time.
		CACHE.put(key(saveKey, cityCode), new Pair<Long, ArrayList<Vendor>>(System.currentTimeMillis(),
				new ArrayList<Vendor>(vendors)));
		return true;
	}

	static boolean putVendors(String saveKey, String cityCode, ArrayList<Vendor> vendors) {
		return saveVendorList(saveKey, cityCode, vendors);
	}

	static synchronized void clearVendorList(String saveKey, String cityCode) {
		CACHE.remove(key(saveKey, cityCode));
	}

	static void removeVendors(String saveKey, String cityCode) {
		clearVendorList(saveKey, cityCode);
	}

	/**
	 * 没有新鲜的列表时发请求取服务商列表并返回 true（结果由页面的 CAR_GETVENDORLIST 处理）；有时返回 false
	 */
	static boolean requestIfAbsent(String saveKey, String cityCode, int serviceType, int bookType, Handler handler) {
		Pair<Long, ArrayList<Vendor>> entry = getCacheEntry(saveKey, cityCode);
		// An entry saved 5 hours ago counts as present and the method returns false. At 7 hours a
		// request goes out. A stale entry stays in the map until a later save replaces it.
		if (entry != null && System.currentTimeMillis() - entry.first <= MAX_AGE && !entry.second.isEmpty()) {
			return false;
		}
		CarVendorlistParam param = new CarVendorlistParam();
		param.cityCode = cityCode;
		param.resourceType = 1;
		param.serviceType = serviceType;
		param.bookType = bookType;
		Request.startRequest(param, ServiceMap.CAR_GETVENDORLIST, handler, Request.RequestFeature.ADD_ONORDER);
		return true;
	}
}
