/*
 * Keeps a list of locally placed flight orders in one preference string under the key localOrders.
 * getLocalOrders reads that string, passes it through Goblin.da and parses it with fastjson.
 * insertLocalOrders serializes the whole list, passes it through Goblin.ea and stores it. The
 * save, delete and update methods each load the full list, change it in memory and write the full
 * list back, matching entries by orderNo.
 */
package com.solronex.model.response.flight;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.solronex.model.param.flight.FlightOrderLinkParam;
import com.solronex.utils.JsonParseable;
import com.solronex.utils.QArrays;
import com.solronex.utils.PreferenceUtils;

import java.util.ArrayList;

import qunar.lego.utils.Goblin;

/**
 * 本地记录的下单、待支付、待审核机票订单列表
 */
public class FlightLocalOrderInfoList implements JsonParseable {

	public static final String TAG = "FlightLocalOrderInfoList";

	public static final String TAG_LOCAL_ORDERS = "localOrders";

	private static final long serialVersionUID = 1L;

	/**
	 * Newest entries come first because save inserts at index 0. getLocalOrders always returns an
	 * object whose list is non-null.
	 */
	public ArrayList<FlightLocalOrderInfoList.FlightLocalOrderInfo> orders;

	/**
	 * Parses the JSON into FlightOrderLinkParam and deletes the local order whose orderNo equals
	 * the qorderid of the first lolist entry only. Any later entries are ignored. An empty string,
	 * a null parse result or an empty lolist deletes nothing.
	 */
	public static void delLocalOrderByLinkAndDetailJsonStr(String flightOrderLinkAndDetailStr) {
		if (!TextUtils.isEmpty(flightOrderLinkAndDetailStr)) {
			FlightOrderLinkParam mOrderLinkParam = JSON.parseObject(flightOrderLinkAndDetailStr,
					FlightOrderLinkParam.class);
			if (mOrderLinkParam != null && mOrderLinkParam.lolist != null && mOrderLinkParam.lolist.size() > 0) {
				deleteLocalOrderById(mOrderLinkParam.lolist.get(0).qorderid);
			}
		}
	}

	/**
	 * Writes an empty string, which getLocalOrders reads back as an empty list.
	 */
	public static void deleteAllLocalOrder() {
		PreferenceUtils.putString(TAG_LOCAL_ORDERS, "");
	}

	/**
	 * Rebuilds the list without any entry whose orderNo equals qorderid, so duplicates all go. If
	 * nothing remains, it clears the key instead of storing an empty list. For example, [A,B,A]
	 * minus A gives [B], while [A] minus A clears storage.
	 */
	public static void deleteLocalOrderById(String qorderid) {
		if (TextUtils.isEmpty(qorderid)) {
			return;
		}

		final FlightLocalOrderInfoList orders = getLocalOrders();
		if (orders == null || QArrays.isEmptyCollection(orders.orders)) {
			return;
		}
		ArrayList<FlightLocalOrderInfoList.FlightLocalOrderInfo> tempODList = new ArrayList<FlightLocalOrderInfoList.FlightLocalOrderInfo>(
				orders.orders.size());
		for (final FlightLocalOrderInfoList.FlightLocalOrderInfo od : orders.orders) {
			if (!qorderid.equals(od.orderNo)) {
				tempODList.add(od);
			}
		}

		if (tempODList.isEmpty()) {
			deleteAllLocalOrder();
		} else {
			orders.orders = tempODList;
			insertLocalOrders(orders);
		}
	}

	/**
	 * Scans in stored order and returns the first match, which is the most recently saved one. It
	 * returns null for an empty id or when nothing matches.
	 */
	public static FlightLocalOrderInfoList.FlightLocalOrderInfo findById(final String orderId) {
		if (TextUtils.isEmpty(orderId)) {
			return null;
		}
		final FlightLocalOrderInfoList orders = getLocalOrders();
		if (orders == null || QArrays.isEmptyCollection(orders.orders)) {
			return null;
		}
		for (final FlightLocalOrderInfoList.FlightLocalOrderInfo od : orders.orders) {
			if (orderId.equals(od.orderNo))
				return od;
		}
		return null;
	}

	/**
	 * Never returns null. A missing key, an empty string, an exception from Goblin.da or parsing,
	 * or a null parse result all yield a fresh instance with an empty list.
	 */
	public static FlightLocalOrderInfoList getLocalOrders() {
		final String localOrdersStr = PreferenceUtils.getString(TAG_LOCAL_ORDERS, "");
		FlightLocalOrderInfoList orders = null;

		if (!TextUtils.isEmpty(localOrdersStr)) {
			try {
				orders = JSON.parseObject(Goblin.da(localOrdersStr),
						FlightLocalOrderInfoList.class);
			} catch (Exception e) {
				// 解析失败时按无本地订单处理
			}
		}

		if (orders == null) {
			orders = new FlightLocalOrderInfoList();
		}
		if (orders.orders == null) {
			orders.orders = new ArrayList<FlightLocalOrderInfoList.FlightLocalOrderInfo>();
		}
		return orders;
	}

	/**
	 * Overwrites the stored value with the whole object. If serialization or Goblin.ea throws, the
	 * trace is printed and nothing is written.
	 */
	public static void insertLocalOrders(FlightLocalOrderInfoList orders) {
		try {
			PreferenceUtils.putString(TAG_LOCAL_ORDERS,Goblin.ea(JSON.toJSONString(orders)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将新下单的机票保存进去
	 * 
	 * @param od
	 */
	public static void save(final FlightLocalOrderInfoList.FlightLocalOrderInfo od) {
		// Nothing checks for duplicates, so saving orderNo X twice stores two entries. findById
		// then returns the later one.
		if (od == null)
			return;

		final FlightLocalOrderInfoList orders = getLocalOrders();

		// 新下单的机票保存在列表最前面
		orders.orders.add(0, od);

		insertLocalOrders(orders);

	}

	/**
	 * Sets orderPrice on the first entry whose orderNo matches, then stops. The list is written
	 * back even when no entry matched.
	 */
	public static void updateLocalOrder(final String orderNo, final String orderPrice) {
		final FlightLocalOrderInfoList orders = getLocalOrders();
		if (orders == null || QArrays.isEmptyCollection(orders.orders)) {
			return;
		}

		for (final FlightLocalOrderInfoList.FlightLocalOrderInfo od : orders.orders) {
			if (od.orderNo.equals(orderNo)) {
				od.orderPrice = orderPrice;
				break;
			}
		}

		insertLocalOrders(orders);
	}

    /**
 * 本地记录的单条机票订单
 */
    public static class FlightLocalOrderInfo implements JsonParseable {

	private static final long serialVersionUID = 1L;

	/**
	 * 订单号
	 */
	public String orderNo = "";

	/**
	 * 订单类型
	 */
	public String orderType = "";

	/**
	 * 订单价格
	 */
	public String orderPrice = "";

	/**
	 * 订单提交时间
	 */
	public String orderTime = "";

	/**
	 * 出发日期
	 */
	public String deptDate = "";

	/**
	 * 订单的宿主
	 */
	public String orderAgent = "";

	public int otaType;

	public String wrapperId;

	public String contact = "";

	/** 出发地名简称 */
	public String depCity = "";
	/** 到达地名简称 */
	public String arrCity = "";

	/**
	 * 用户手机号
	 */
	public String phone = "";

	public String arriDate = "";// 返程出发日期

	/** 往返机票标记，  true 往返机票 */
	public boolean isRoundPackage = false;
	
	/** 本地显示的航班类型 */
	public int localFlightType = -1;
	/** 本地显示的订单类型 */
	public int localOrderType = -1;

	public String domain;

    }
}
