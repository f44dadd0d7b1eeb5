/*
 * Response to an order operation, returning the order id and its new status name and status color.
 */
package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;
import com.alibaba.fastjson.annotation.JSONField;

public class CarOrderOperateResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	public static final String TAG = CarOrderOperateResult.class.getSimpleName();

	public CarOrderOperateData data;

	public static class CarOrderOperateData implements BaseResult.BaseData {
		private static final long serialVersionUID = 1L;
		public String orderId;
		public int orderStatusColor;
		public String orderStatusName;

		/**
		 * These accessors are excluded from fastjson in both directions, so the JSON key maps only
		 * through the public orderId field.
		 */
		@JSONField(deserialize = false, serialize = false)
		public String getOrderId() {
			return this.orderId;
		}

		@JSONField(deserialize = false, serialize = false)
		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}
	}
}
