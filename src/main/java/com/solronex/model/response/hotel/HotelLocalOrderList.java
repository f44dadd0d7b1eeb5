/*
 * Keeps a list of local hotel orders in preferences under the key "hotelLocalOrders" as one JSON
 * string, passed through Goblin.ea on write and Goblin.da on read. Every operation reads the whole
 * list with getLocalOrders, changes it in memory and writes it all back with insertLocalOrders.
 * Nothing is cached between calls, so each change costs a full read and write.
 */
package com.solronex.model.response.hotel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.solronex.model.param.hotel.HotelLinkOrder;
import com.solronex.model.param.hotel.HotelOrderLinkParam;
import com.solronex.utils.JsonParseable;
import com.solronex.utils.PreferenceUtils;

import java.util.ArrayList;

import qunar.lego.utils.Goblin;

public class HotelLocalOrderList implements JsonParseable {

	public static final String TAG = "hotelLocalOrders";

	private static final long serialVersionUID = 1L;

	public ArrayList<HotelLocalOrdersItem> orders;

	/**
	 * Never returns null: an empty stored string, a null parse result or a missing orders field
	 * all yield an object with an empty orders list.
	 */
	public static HotelLocalOrderList getLocalOrders() {

		String jsonStr = PreferenceUtils.getString(TAG, "");
		HotelLocalOrderList records = null;
		if (!TextUtils.isEmpty(jsonStr)) {
			records = JSON.parseObject(Goblin.da(jsonStr), HotelLocalOrderList.class);
		}
		if (records == null) {
			records = new HotelLocalOrderList();
		}
		if (records.orders == null) {
			records.orders = new ArrayList<HotelLocalOrdersItem>();
		}
		return records;
	}

	public static void save(HotelLocalOrdersItem order) {

		if (order != null) {
			HotelLocalOrderList viewHistoryList = getLocalOrders();
			// Index 0 puts the newest order first; nothing checks for an existing order with the
			// same orderNo, so duplicates can be stored.
			viewHistoryList.orders.add(0, order);
			insertLocalOrders(viewHistoryList);
		}
	}

	public static void insertLocalOrders(HotelLocalOrderList dataList) {

		// Any exception is printed and swallowed; if serialization or Goblin.ea throws, putString
		// is not reached and the earlier stored value stays.
		try {
			String jsonStr = JSON.toJSONString(dataList);
			jsonStr = Goblin.ea(jsonStr);
			PreferenceUtils.putString(TAG, jsonStr);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新本地订单
	 * 
	 * @param orderId
	 */
	public static void updateLocalOrder(String orderId, String price) {

		HotelLocalOrderList viewHistoryList = getLocalOrders();
		if (viewHistoryList == null || viewHistoryList.orders == null || viewHistoryList.orders.size() == 0) {
			return;
		}
		// Only the first entry with a matching orderNo gets the new price, and the list is
		// rewritten even when no entry matches.
		for (HotelLocalOrdersItem localOrdersItem : viewHistoryList.orders) {
			if (localOrdersItem.orderNo != null && localOrdersItem.orderNo.equals(orderId)) {
				localOrdersItem.price = price;
				break;
			}
		}
		insertLocalOrders(viewHistoryList);
	}

	public static void deleteLocalOrderById(String orderId) {

		if (TextUtils.isEmpty(orderId)) {
			return;
		}
		HotelLocalOrderList localOrdersList = getLocalOrders();
		if (localOrdersList == null || localOrdersList.orders == null || localOrdersList.orders.isEmpty()) {
			return;
		}
		// Keeps every entry whose orderNo differs, so all duplicates of orderId are removed, while
		// entries with a null orderNo are kept.
		ArrayList<HotelLocalOrdersItem> list = new ArrayList<HotelLocalOrdersItem>(localOrdersList.orders.size());
		for (HotelLocalOrdersItem item : localOrdersList.orders) {
			if (!orderId.equals(item.orderNo)) {
				list.add(item);
			}
		}
		// Removing the last order clears the key to an empty string, which getLocalOrders reads
		// back as an empty list.
		if (list.isEmpty()) {
			deleteAllLocalOrder();
		}
		else {
			localOrdersList.orders = list;
			insertLocalOrders(localOrdersList);
		}
	}

	public static void deleteAllLocalOrder() {

		PreferenceUtils.putString(TAG, "");
	}

	/**
	 * 根据联票 和团等的id，删除本地订单
	 * 
	 * @param orderLinkInfo
	 */
	public static void delLocalOrderByLinkAndDetailJsonStr(HotelOrderLinkParam orderLinkInfo) {

		if (orderLinkInfo == null || orderLinkInfo.orderList == null || orderLinkInfo.orderList.size() == 0) {
			return;
		}
		// Each deleteLocalOrderById call does its own read and write, so n linked orders cost n
		// round trips.
		for (HotelLinkOrder orderLinkInfoItem : orderLinkInfo.orderList) {
			HotelLocalOrderList.deleteLocalOrderById(orderLinkInfoItem.orderNo);
		}
	}

	/**
	 * 根据订单ID 获取订单
	 * 
	 * @param orderId
	 * @return 找到的订单，没有则为 null
	 */
	public static HotelLocalOrdersItem getLocalOrder(String orderId) {

		if (TextUtils.isEmpty(orderId))
			return null;

		HotelLocalOrderList localOrdersList = getLocalOrders();
		if (localOrdersList == null || localOrdersList.orders == null || localOrdersList.orders.isEmpty())
			return null;

		// Returns the first match, so with duplicates the most recently saved copy wins.
		for (HotelLocalOrdersItem item : localOrdersList.orders) {
			if (orderId.equals(item.orderNo)) {
				return item;
			}
		}
		return null;
	}
}
