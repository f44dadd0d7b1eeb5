/*
 * Merge response whose data holds the ids of the orders the server reports as merged.
 */
package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult;
import java.util.ArrayList;

public class CarOrderMergeResult extends BaseResult {
	private static final long serialVersionUID = 1L;

	public CarOrderMergeData data;

	public static class CarOrderMergeData implements BaseResult.BaseData {
		private static final long serialVersionUID = 1L;

		/** 合并成功的订单id列表 */
		public ArrayList<String> successIdList;
	}
}
