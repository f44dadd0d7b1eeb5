/*
 * Response holding a list of local-life order items, a total count and an orderListDesc string.
 * totalCount is a separate field, so it need not equal orderList.size().
 */
package com.solronex.model.response;

import com.solronex.open.LocalLifeOrderListItem;

import java.util.List;

public class LocalLifeOrderListResult extends BaseResult {

	private static final long serialVersionUID = 1L;
	
	public LocalLifeOrderListData data;

	public static class LocalLifeOrderListData implements BaseResult.BaseData {
		private static final long serialVersionUID = 1L;

		/**
		 * 预定记录列表
		 */
		public List<LocalLifeOrderListItem> orderList;
		/**
		 * 预定总条数
		 */
		public  int totalCount;
	
		public String orderListDesc;
	
	}
}
