/*
 * Models a page of group-buy orders. The data object holds a token, a total count and a list of
 * order summaries. Each summary has an id, a status code, a title, a quantity, price text, status
 * text, a colour and validity text.
 */
package com.solronex.model.response.gb;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.utils.JsonParseable;

import java.util.List;

/**
 * 团购订单列表 Model
 * 
 *
 */
@SuppressWarnings("unused")
public class GroupbuyOrderListResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public GroupbuyOrderListData data; // 主要数据

	// ----[ 分类数据 ]----
	public static class GroupbuyOrderListData implements BaseData {
		private static final long serialVersionUID = 1L;
		public String token;
		/**
		 * Nothing in this class keeps total equal to orderList.size(), so use total for counts and
		 * the list for the rows.
		 */
		public int total; // 列表的item总数
		public List<GroupbuyOrder> orderList;
	}

	public static class GroupbuyOrder implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public String orderId; // test1111
		public int status; // test暂时和已付款显示
		public String title; // test现在服务端没有提供title字段
		// ---- Optional Keys ----
		public int quantity; // 几份
		public String totalPrice;
		public String statusDesc;
		/**
		 * The colour is an int, unlike the text fields next to it.
		 */
		public int color;
		public String validDateDesc;
	}

}
