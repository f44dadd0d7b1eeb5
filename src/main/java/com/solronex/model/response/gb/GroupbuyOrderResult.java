/*
 * Holds the result of placing an order: the order id, count, title, quantity, text blocks, payment
 * info, status text and price. The needPay flag decides whether the payment step runs or only the
 * text blocks are shown.
 */
package com.solronex.model.response.gb;

import com.solronex.model.response.BaseResult;
import com.solronex.model.response.pay.PayInfo;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

/**
 * 下单结果 Model
 * 
 */
@SuppressWarnings({ "unused" })
public class GroupbuyOrderResult extends BaseResult {

	public static final String TAG = "GroupbuyOrderResult";
	private static final long serialVersionUID = 1L;

	public GroupbuyOrderData data; // 主要数据

	// ----[ 分类数据 ]----
	// order
	public static class GroupbuyOrderData implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public String orderId; // 订单号
		/**
		 * count is text that defaults to "", while quantity below is an int that defaults to 0. Do
		 * not treat one as a copy of the other.
		 */
		public String count = "";
		public String title;
		public int quantity;
		/**
		 * This reuses the label and text pairs from GroupbuyPreOrderResult.TextInfo, so the order
		 * result shares one block type with the pre-order and order detail models.
		 */
		public ArrayList<GroupbuyPreOrderResult.TextInfo> textInfo; // 根据是否有textInfo字段判断是否显示竖线 -
												// 以及textInfo样式
		public boolean needPay; // 当needPay为false时不调用支付接口并隐藏支付组件，只显示"textInfo"部分
		public String buyDesc;
		/**
		 * Only matters when needPay is true. When needPay is false the payment step is skipped.
		 */
		public PayInfo payInfo; // 支付信息
		public String orderStatusDesc;
		public String price; //付款价格（电子券：1，市场价：325.00）
		public String book_success_desc; //是否拼团(bookCode一定有值)
	}

}
