/*
 * Response model for the review state of one ticket order. It holds the display id, the review
 * status and reason, the supplier score and its description, and the cash-back status, which
 * defaults to 0 when absent.
 */
package com.solronex.model.response.sight;

import com.solronex.model.response.BaseResult;

public class SightOrderCommentInfoResult extends
		BaseResult {

	public static final String TAG = "SightOrderCommentInfoResult";
	private static final long serialVersionUID = 1L;
	public SightOrderCommentInfoData data;

	public static class SightOrderCommentInfoData implements BaseData {

		private static final long serialVersionUID = 1L;
		public String orderDisplayId;
		public int commentState;// 评价状态
		public String comment;// 评论理由
		public String supplierDesc;// 供应商评分描述
		public int supplierScore;// 供应商评分

		/**返利状态
		 */
		public int cashBackState = 0;

	}
}
