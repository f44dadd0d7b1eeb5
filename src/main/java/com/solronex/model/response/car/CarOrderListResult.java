/*
 * Keeps a phone-local order list in preferences under two separate keys, each holding a whole
 * CarOrderListData as one fastjson string. Every operation has a UT twin that reads and writes the
 * second key in the same way. All updates read the full list, change it in memory and write it all
 * back. getLocalOrders and getLocalOrdersUT never return null or a null list, which save and
 * saveUT rely on when they add to the list directly.
 */
package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;
import android.text.TextUtils;
import com.alibaba.fastjson.JSON;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import java.util.ArrayList;
import java.util.Iterator;

public class CarOrderListResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	/**
	 * The methods below use the key literals directly rather than TAG_LOCAL_ORDERS and
	 * TAG_LOCAL_ORDERS_UT, so a key change must be made in both places.
	 */
	public static final String TAG = "CarLocalOrderInfoList";
	public static final String TAG_LOCAL_ORDERS = "CarLocalOrders";
	public static final String TAG_LOCAL_ORDERS_UT = "CarLocalOrders_UT";

	public CarOrderListData data;

	public static class CarOrderListData implements
			BaseResult.BaseData {
		private static final long serialVersionUID = 1L;

		public ArrayList<CarOrder> orderList;
		/**
		 * None of the save or delete methods here touch count, so after a local change it can
		 * differ from orderList.size().
		 */
		public int count;// 订单数量
		public String phoneSign;

		/** 保存新的订单信息 */
		public static void save(CarOrder order) {
			// A null order is ignored. Adding at index 0 keeps the newest order first, and nothing
			// checks for an existing orderId, so saving the same order twice stores it twice.
			if (order != null) {
				CarOrderListData list = getLocalOrders();
				list.orderList.add(0, order);
				PreferenceUtils.putString("CarLocalOrders", JSON.toJSONString(list));
			}
		}

		/** 保存新的订单信息 */
		public static void saveUT(CarOrder order) {
			if (order != null) {
				CarOrderListData list = getLocalOrdersUT();
				list.orderList.add(0, order);
				PreferenceUtils.putString("CarLocalOrders_UT", JSON.toJSONString(list));
			}
		}

		public static void deleteAllLocalOrder() {
			// Writes an empty string instead of removing the key; getLocalOrders treats that as no
			// data and returns an empty list.
			PreferenceUtils.putString("CarLocalOrders", "");
		}

		public static void deleteAllLocalOrderUT() {
			PreferenceUtils.putString("CarLocalOrders_UT", "");
		}

		public static void deleteLocalOrderById(final String id) {
			// Empty or null ids are ignored. Every entry whose orderId equals id is dropped, so
			// [A, B, A] with id A becomes [B]. Entries with a null orderId are kept.
			if (!TextUtils.isEmpty(id)) {
				CarOrderListData orders = getLocalOrders();
				if (orders != null && orders.orderList != null
						&& !orders.orderList.isEmpty()) {
					ArrayList<CarOrder> l = new ArrayList<CarOrder>(
							orders.orderList.size());
					for (CarOrder c : orders.orderList) {
						if (!id.equals(c.orderId)) {
							l.add(c);
						}
					}
					// If nothing is left the key is cleared; if nothing was removed there is no
					// write at all.
					if (l.isEmpty()) {
						deleteAllLocalOrder();
					} else {
						if (l.size() < orders.orderList.size()) {
							orders.orderList = l;
							insertLocalOrders(orders);
						}
					}
				}
			}
		}

		public static void deleteLocalOrderByIdUT(final String id) {
			if (!TextUtils.isEmpty(id)) {
				CarOrderListData orders = getLocalOrdersUT();
				if (orders != null && orders.orderList != null
						&& !orders.orderList.isEmpty()) {
					ArrayList<CarOrder> l = new ArrayList<CarOrder>(
							orders.orderList.size());
					for (CarOrder c : orders.orderList) {
						if (!id.equals(c.orderId)) {
							l.add(c);
						}
					}
					if (l.isEmpty()) {
						deleteAllLocalOrderUT();
					} else {
						if (l.size() < orders.orderList.size()) {
							orders.orderList = l;
							insertLocalOrdersUT(orders);
						}
					}
				}
			}
		}

		/** 根据订单号查找订单 */
		public static CarOrder findById(final String id) {
			// Scans in stored order and returns the first match; because save puts new orders at
			// the front, that is the most recently saved copy.
			if (TextUtils.isEmpty(id)) {
				return null;
			}
			CarOrderListData list = getLocalOrders();
			if (list != null && !QArrays.isEmptyCollection(list.orderList)) {
				Iterator<CarOrder> it = list.orderList.iterator();
				while (it.hasNext()) {
					CarOrder order = it.next();
					if (id.equals(order.orderId)) {
						return order;
					}
				}
			}
			return null;
		}

		/** 根据订单号查找订单 */
		public static CarOrder findByIdUT(final String id) {
			if (TextUtils.isEmpty(id)) {
				return null;
			}
			CarOrderListData list = getLocalOrdersUT();
			if (list != null && !QArrays.isEmptyCollection(list.orderList)) {
				Iterator<CarOrder> it = list.orderList.iterator();
				while (it.hasNext()) {
					CarOrder order = it.next();
					if (id.equals(order.orderId)) {
						return order;
					}
				}
			}
			return null;
		}

		public static CarOrderListData getLocalOrders() {
			// An empty or missing string yields a fresh object, and a parsed object with no
			// orderList gets an empty one, so callers never need a null check.
			String s = PreferenceUtils.getString("CarLocalOrders", "");
			CarOrderListData orders = null;
			if (!TextUtils.isEmpty(s)) {
				orders = JSON.parseObject(s, CarOrderListData.class);
			}
			if (orders == null)
				orders = new CarOrderListData();
			if (orders.orderList == null)
				orders.orderList = new ArrayList<CarOrder>();
			return orders;
		}

		public static CarOrderListData getLocalOrdersUT() {
			String s = PreferenceUtils.getString("CarLocalOrders_UT", "");
			CarOrderListData orders = null;
			if (!TextUtils.isEmpty(s)) {
				orders = JSON.parseObject(s, CarOrderListData.class);
			}
			if (orders == null)
				orders = new CarOrderListData();
			if (orders.orderList == null)
				orders.orderList = new ArrayList<CarOrder>();
			return orders;
		}

		public static void insertLocalOrders(final CarOrderListData orders) {
			// Overwrites the whole stored list. Exceptions are printed and swallowed, so a caller
			// cannot tell that nothing was written.
			try {
				String s = JSON.toJSONString(orders);
				PreferenceUtils.putString("CarLocalOrders", s);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public static void insertLocalOrdersUT(final CarOrderListData orders) {
			try {
				String s = JSON.toJSONString(orders);
				PreferenceUtils.putString("CarLocalOrders_UT", s);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
