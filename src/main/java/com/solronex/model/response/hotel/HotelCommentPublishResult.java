/*
 * Response after publishing a hotel comment, returning the comment text, the date and an int
 * score.
 */
package com.solronex.model.response.hotel;

import com.solronex.model.response.BaseResult;

public class HotelCommentPublishResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	public HotelCommentPublishData data;

	public static class HotelCommentPublishData implements BaseData {
		private static final long serialVersionUID = 1L;
		public String comment;
		public String date;
		public int score;
	}
}
