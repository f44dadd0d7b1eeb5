/*
 * Returns the result of an operation on a group-buy order as an order id paired with an order
 * status string.
 */
package com.solronex.model.response.gb;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;

/**
 * 团购退换 Model
 * 
 * 
 */
@SuppressWarnings("unused")
public class GroupbuyOrderOperationResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	public GroupbuyOrderOperationData data; // 主要数据

	// ----[ 分类数据 ]----
	public static class GroupbuyOrderOperationData implements BaseData {
		private static final long serialVersionUID = 1L;
		public String orderId;
		/**
		 * The status is free text rather than a numeric code, so compare it as a string.
		 */
		public String orderStatus;
	}
}
