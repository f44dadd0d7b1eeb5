/*
 * Comment list data for a hotel: the overall score, a tag list, the comment items, and good,
 * medium, bad and overall totals. Each HotelCommentItem carries images of type
 * HotelDetailPriceResult.RoomImage and a local expanded flag.
 */
package com.solronex.model.response.hotel;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;
import java.util.List;

public class HotelCommentListResult extends BaseResult {
	public static final String TAG = "HotelCommentListResult";
	private static final long serialVersionUID = 1L;
	public HotelCommentListData data;

	public static class HotelCommentListData implements BaseData {
		private static final long serialVersionUID = 1L;
		public String hotelName;
		public int total; // 总评论个数

		public String score;
		// tag分类
		public int commentType;
		public List<HotelCommentTag> tagList;

		public List<HotelCommentItem> comment; // 评论列表
		public int mediumTotal;
		public int goodTotal;
		public int badTotal;
		public int allTotal;

		/**
		 * One comment type: its display text, its count and its int value.
		 */
		public static class HotelCommtentType implements JsonParseable {
			private static final long serialVersionUID = 1L;
			public String typeContent;
			public int total; // 评论个数
			public int typeValue;
		}

	}

	/**
	 * The score field here is avgScore, while HotelCommentResult.HotelCommentTag names it
	 * scoreAvg; each parses under its own name.
	 */
	public static class HotelCommentTag implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public String name;
		public String avgScore;
	}

	/**
	 * Unlike HotelCommentResult.HotelCommentItem, this item also carries an int score and images.
	 * expanded starts false for each new item.
	 */
	public static class HotelCommentItem implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public String title;
		public String content;
		public String author;
		public String date;
		public int score;
		/** ### 图片评论 ### */
		public ArrayList<HotelDetailPriceResult.RoomImage> imgs;
		/** *****存储选择状态******* */
		public boolean expanded = false;
	}

}
