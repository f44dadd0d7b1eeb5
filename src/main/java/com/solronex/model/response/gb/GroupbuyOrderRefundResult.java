/*
 * Reports a completed refund inside one data object: its time, total, quantity, reason, bank note,
 * type text and success tip.
 */
package com.solronex.model.response.gb;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;

/**
 * 团购全额退款 Model
 * 
 * 
 */
@SuppressWarnings("unused")
public class GroupbuyOrderRefundResult extends BaseResult {
	private static final long serialVersionUID = -2554660619002338032L;
	public GroupbuyOrderRefundData data; // 主要数据

	// ----[ 分类数据 ]----
	public static class GroupbuyOrderRefundData implements BaseData {
		private static final long serialVersionUID = -9018169998051130690L;
		public String refundTime;//退款的时间
		public String totalPrice;//退款的总价
		/**
		 * num is the only numeric field here. Amounts and times stay as text.
		 */
		public int num;//退款的数量
		public String reason;//退款的理由
		public String refundBank;//退款的银行说明
		public String refundTips; //退款的类型
		public String warmTips;//成功退款提示
	}
}
