/*
 * Response model for the order list, plus static helpers that keep a local copy of orders in
 * preferences. The local list is stored as RailwayOrderListData serialized to JSON with fastjson
 * and passed through Goblin.ea; reading reverses this with Goblin.da before parsing. Each helper
 * first reads the whole list, changes it in memory and then writes the whole list back, so every
 * change rewrites the stored list and needs no separate save call.
 */
package com.solronex.model.response.railway;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;
import com.solronex.utils.QArrays;
import com.solronex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qunar.lego.utils.Goblin;

public class RailwayOrderListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public static final String TAG = "RailwayOrderListResult";
    
    /**
     * Single preference key that holds the whole local list; all helpers below read and write only
     * this key.
     */
    private static final String KEY_FOR_LOCAL_ORDER_LIST = "railway_local_order_list";
    
    public RailwayOrderListData data;

    /**
     * 根据订单号删除一个本地订单
     * @param orderId 订单号
     */
    public static void deleteLocalOrderByOrderId(String orderId) {
    	// Returns early on a missing or empty list, so nothing is rewritten in that case.
    	RailwayOrderListData localOrderList = getLocalOrderList();
    	if (localOrderList == null || QArrays.isEmpty(localOrderList.orders)) {
    		return;
    	}
    	for (Order order : localOrderList.orders) {
    		// Removes only the first order whose number matches; the break also ends the loop
    		// right after the list is changed.
    		if (order.orderNo.equals(orderId)) {
    			localOrderList.orders.remove(order);
    			break;
    		}
    	}
    	insertLocalOrders(localOrderList);
    }
    
    public static void deleteLocalOrderByOrderIds(List<String> orderIds) {
    	RailwayOrderListData localOrderList = getLocalOrderList();
    	if (localOrderList == null || QArrays.isEmpty(localOrderList.orders)) {
    		return;
    	}
    	// Iterator removal drops every order whose number is in orderIds, even when several match;
    	// with an empty orderIds nothing is removed but the list is still written back.
    	Iterator<Order> iterator = localOrderList.orders.iterator();
    	while (iterator.hasNext()) {
    		if (orderIds.contains(iterator.next().orderNo)) {
    			iterator.remove();
    		}
    	}
    	insertLocalOrders(localOrderList);
    }
    
    /**
     * Returns a fresh empty holder when nothing is stored, so callers get an object even before
     * any order is saved.
     */
    public static RailwayOrderListData getLocalOrderList() {
    	String listJson = PreferenceUtils.getString(KEY_FOR_LOCAL_ORDER_LIST, "");
    	if (!TextUtils.isEmpty(listJson)) {
    		// The stored string goes through Goblin.da first and the result is then parsed by
    		// fastjson into the list holder.
    		return JSON.parseObject(Goblin.da(listJson), RailwayOrderListData.class);
    	}else {
    		return new RailwayOrderListData();
    	}
    }
    
    /**
     * Serializes the whole holder with fastjson, passes it through Goblin.ea and replaces the
     * stored value.
     */
    public static void insertLocalOrders(RailwayOrderListData rilwayOrderListData) {
    	try {
    		PreferenceUtils.putString(KEY_FOR_LOCAL_ORDER_LIST,
    				Goblin.ea(JSON.toJSONString(rilwayOrderListData)));
    	} catch (Exception ex) {
    		// On any failure the stored value becomes "", which getLocalOrderList then reads as an
    		// empty list, so a failed write clears all local orders.
    		PreferenceUtils.putString(KEY_FOR_LOCAL_ORDER_LIST, "");
    	}
    }
    
    public static void saveLocalOrder(Order order) {
    	RailwayOrderListData localOrderList = getLocalOrderList();
    	if (localOrderList == null) {
    		localOrderList = new RailwayOrderListData();
    	}
    	if(localOrderList.orders == null) {
    		localOrderList.orders = new ArrayList<Order>();
    	}
    	// New orders go to index 0, so the list runs newest first; an existing order with the same
    	// number is not checked for, so saving one twice stores two entries.
    	localOrderList.orders.add(0, order);
    	insertLocalOrders(localOrderList);
    }

    /**
     * <dl>
     * Description:订单列表 <br>
     * </dl>
     */
    public static class Order implements JsonParseable {

        private static final long serialVersionUID = 1L;

        // 订单状态：待支付，已支付
        public String orderStatus;

        public int orderStatusColor;

        // 价格
        public String orderPrice;

        // 订单号
        public String orderNo;

        // 购票日
        public String bookTime;

        // 出发日期
        public String trainStartTime;

        // 车号
        public String trainNo;

        // 出发
        public String trainFrom;

        // 到达
        public String trainTo;

        // 代理商
        public String agentName;

        // 代理商电话
        public String contactPhone;

        /**
         * 扩展字段，为json格式。用于本地保存一些订单信息。
         */
        public String extra;
    }

    public static class RailwayOrderListData implements BaseResult.BaseData {

        private static final long serialVersionUID = 1L;

        /**
         * Starts as an empty list; tcount, pageIndex and pageSize are paging values taken as given
         * and not checked against the list length.
         */
        public List<Order> orders = new ArrayList<Order>();

        public String startDate;

        public String endDate;

        public int tcount;

        public int pageIndex;

        public int pageSize;

    }
}
