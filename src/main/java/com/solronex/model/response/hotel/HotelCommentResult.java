/*
 * Comment summary for a hotel: its name, total count, score string, tags and comment items. Its
 * nested tag and item types share names with those in HotelCommentListResult but differ from them:
 * the tag score field is scoreAvg, and items have no score or images.
 */
package com.solronex.model.response.hotel;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class HotelCommentResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	public HotelCommentData data;

	public static class HotelCommentData implements BaseData {
		private static final long serialVersionUID = 1L;
		public String hotelName;
		public int total; // 总评论个数
		
		public String score;
		public ArrayList<HotelCommentTag> tags;

		public ArrayList<HotelCommentItem> comment; // 评论列表

	}

	public static class HotelCommentTag implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public String name;
		public String scoreAvg;
	}

	/**
	 * Items start collapsed, because expanded is initialised to false.
	 */
	public static class HotelCommentItem implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public String title;
		public String content;
		public String author;
		public String date;
		/** *****存储选择状态******* */
		public boolean expanded = false;
	}


}
