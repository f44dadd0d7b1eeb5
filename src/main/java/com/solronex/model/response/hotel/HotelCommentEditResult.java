/*
 * Response data for editing a hotel comment: the comment id, hotel name and logo, date, scores,
 * current text and length limits.
 */
package com.solronex.model.response.hotel;

import com.solronex.model.response.BaseResult;

public class HotelCommentEditResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	public HotelCommentEditData data;

	public static class HotelCommentEditData implements BaseData {
		private static final long serialVersionUID = 1L;
		public long commentId;
		public String hotelName;
		public String hotelLogo;
		public String date;
		public String score;
		public String userComment;
		public int userScore;
		/**
		 * 用户评论的最小长度
		 */
		public int minContentLength;
		/**
		 * Together with minContentLength, this bounds the allowed comment length.
		 */
		public int maxContentLength;
		public int commentTotal;
	}
}
