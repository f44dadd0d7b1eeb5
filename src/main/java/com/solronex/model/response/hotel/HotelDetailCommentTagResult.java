/*
 * Comment tag summary for the hotel detail page: the tag text, a score string and a total count,
 * with no behaviour.
 */
package com.solronex.model.response.hotel;

import com.solronex.model.response.BaseResult;

public class HotelDetailCommentTagResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	public HotelDetailCommentTagData data;

	public static class HotelDetailCommentTagData implements BaseData {
		private static final long serialVersionUID = 1L;

		public String commentTag;
		public String score;
		public int       total; 
	}
}
