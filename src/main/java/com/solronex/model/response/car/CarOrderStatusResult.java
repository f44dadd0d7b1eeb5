/*
 * Status-query response that pairs an order id with its numeric status.
 */
package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;

public class CarOrderStatusResult extends BaseResult {
	private static final long serialVersionUID = 1L;

	public CarOrderStatusData data;

	public static class CarOrderStatusData implements BaseResult.BaseData {
		private static final long serialVersionUID = 1L;
		public String orderId;
		public int orderStatus;
	}
}
