/*
 * Response model for the ticket order list, plus static helpers that keep a list of orders in
 * preferences under KEY_FOR_LOCAL_ORDER_LIST. The list is stored as JSON passed through Goblin.ea,
 * and is read back through Goblin.da before parsing. Each change reads the whole list, edits it in
 * memory and writes the whole list back through insertLocalOrders.
 */
package com.solronex.model.response.sight;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.utils.Goblin;

public class SightOrderListResult extends
		BaseResult {

	public static final String TAG = "SightOrderListResult";
	private static final long serialVersionUID = 1L;
	public SightOrderListData data;

	public static class SightOrderListData implements BaseData {

		private static final long serialVersionUID = 1L;
		public int totalCount; // 订单总数
		public List<Order> orderList;// 订单列表

	}

	public static class Order implements JsonParseable {
		
		private static final long serialVersionUID = 1L;
		public String orderId; // 订单ID
		public String date; // 游玩日期
		public String orderTime; // 下单时间
		public String statusDesc; // 订单状态描述
		public String ticketName;// 门票名称
		public String price; // 订单价格
		public String mobile;// 订单联系人电话
		public int color;// 订单状态颜色
		public int teamType;

		public boolean isLocal = false;// 本地保存
		
		/**返利状态
		 */
		public int cashBackState = 0;
		/**返利描述*/
		public String cashBackDesc;
	}

	public final static String KEY_FOR_LOCAL_ORDER_LIST = "key_for_local_order_list";

	/**
	 * 按照id删除本地保存的订单
	 * 
	 * @param orderId
	 */
	public static void deleteLocalOrderByOrderId(String orderId) {
		SightOrderListData orderListData = getLocalOrderList();
		if (orderListData != null
				&& !QArrays.isEmptyCollection(orderListData.orderList)) {
			// Removes the first order whose id matches. The break ends the loop right after the
			// removal, which the for-each iterator requires. The list is written back even when
			// nothing matched.
			for (Order order : orderListData.orderList) {
				if (order.orderId.equals(orderId)) {
					orderListData.orderList.remove(order);
					break;
				}
			}
			insertLocalOrders(orderListData);
		}
	}

	public static void deleteLocalOrderByOrderIds(List<String> orderIds) {

		SightOrderListData orderListData = getLocalOrderList();
		if (orderListData != null
				&& !QArrays.isEmptyCollection(orderListData.orderList)) {
			// A null or empty id list writes nothing. Otherwise each id removes at most one order,
			// the first match, and the list is written back once.
			if (!QArrays.isEmptyCollection(orderIds)) {
				for (String orderId : orderIds) {
					for (Order order : orderListData.orderList) {
						if (orderId.equals(order.orderId)) {
							orderListData.orderList.remove(order);
							break;
						}
					}
				}
				insertLocalOrders(orderListData);
			}
		}
	}

	/**
	 * 是否拥有本地保存的订单列表
	 */
	public static boolean hasLocalOrderList() {
		SightOrderListData localOrderList = getLocalOrderList();
		// Parses the whole stored list to answer, and is true only when it holds at least one
		// order.
		return !(localOrderList == null || QArrays
				.isEmptyCollection(localOrderList.orderList));
	}

	/**
	 * 从本地存储获取订单数据
	 */
	public static SightOrderListData getLocalOrderList() {
		String json = PreferenceUtils.getString(KEY_FOR_LOCAL_ORDER_LIST, "");
		// An absent or empty stored value yields null rather than an empty list, so callers must
		// check for null.
		if (!TextUtils.isEmpty(json)) {
			json = Goblin.da(json);
			SightOrderListData listData = JSON.parseObject(json,
					SightOrderListData.class);
			return listData;
		}
		return null;
	}

	/**
	 * 保存本地订单数据
	 */
	public static void insertLocalOrders(SightOrderListData localOrderListData) {
		try {
			// If conversion or writing throws, the stored value is set to the empty string, which
			// getLocalOrderList then reports as null.
			PreferenceUtils.putString(KEY_FOR_LOCAL_ORDER_LIST, Goblin.ea(JSON.toJSONString(localOrderListData)));
		}catch (Exception e){
			PreferenceUtils.putString(KEY_FOR_LOCAL_ORDER_LIST, "");
		}
	}

	/**
	 * 保存订单记录
	 * 
	 * @param order
	 */
	public static void saveLocalOrder(Order order) {
		SightOrderListData orderListData = getLocalOrderList();
		// The list is created on the first save, when nothing is stored or the stored data has no
		// orderList.
		if (orderListData == null) {
			orderListData = new SightOrderListData();
		}

		if (orderListData.orderList == null) {
			orderListData.orderList = new ArrayList<Order>();
		}

		// Index 0 keeps the newest order first. No check for an existing entry with the same
		// orderId is made, so saving an order twice stores it twice.
		orderListData.orderList.add(0, order);
		insertLocalOrders(orderListData);
	}
}
