/*
 * Request parameters for merging orders: a service type and a list of pairs, each an order id with
 * its encrypted order id.
 */
package com.solronex.model.param.car;

import java.util.ArrayList;

import com.solronex.utils.JsonParseable;

/**
 * —————————————————————————————————————————————
 * 租车-合并订单
 * ——URL
 * 
 * /comapi.php/chauf/ordermerge/signup
 * 
 * ——参数说明
 * 
 * ordersignList 订单id与加密订单id的列表，JSON格式
 * 
 * —————————————————————————————————————————————
 */
public class CarOrderMergeParam extends CarBaseParam {
	/**
	 * Fixed string literal, equal to the simple class name.
	 */
	public static final String TAG = "CarOrderMergeParam";
	private static final long serialVersionUID = 1L;

	public int serviceType;

	public ArrayList<OrderMerggeItem> ordersignList;

	/**
	 * Marked JsonParseable; holds one order id with its encrypted form for ordersignList.
	 */
	public static class OrderMerggeItem implements JsonParseable {
		private static final long serialVersionUID = 1L;

		/**
		 * 订单id
		 */
		public String orderId;
		/**
		 * 加密订单id
		 */
		public String orderSign;

	}

}
