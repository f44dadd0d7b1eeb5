/*
 * Requests one page of a hotel's comments filtered by type, and maps the numeric comment types to
 * display labels. Equality compares the inherited cat field, the city and hotel fields, the page
 * fields and the type. Two requests for the same page and filter therefore compare equal, and
 * toString lists those fields followed by the hashCode result.
 */
package com.solronex.model.param.hotel;

import com.solronex.model.param.BaseCommonParam;

public class HotelCommentListParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;
	public static final String TAG = "HotelCommentListParam";

	/**
	 * The codes are not in sentiment order: 2 is bad and 3 is middle.
	 */
	public static final int COMMENT_TYPE_ALL = 0;
	public static final int COMMENT_TYPE_GOOD = 1;
	public static final int COMMENT_TYPE_BAD = 2;
	public static final int COMMENT_TYPE_MIDDLE = 3;

	public static final String COMMENT_TYPE_ALL_CONTENT = "全部";
	public static final String COMMENT_TYPE_GOOD_CONTENT = "好评";
	public static final String COMMENT_TYPE_BAD_CONTENT = "差评";
	public static final String COMMENT_TYPE_MIDDLE_CONTENT = "中评";
	public static final String COMMENT_TYPE_UNKNOW_CONTENT = "未知评论";

	/**
	 * Any code outside 0 to 3, such as 5 or -1, yields the unknown label instead of throwing.
	 */
	public static String getCommentTypeName(int type) {
		switch (type) {
		case COMMENT_TYPE_ALL:
			return COMMENT_TYPE_ALL_CONTENT;
		case COMMENT_TYPE_GOOD:
			return COMMENT_TYPE_GOOD_CONTENT;
		case COMMENT_TYPE_BAD:
			return COMMENT_TYPE_BAD_CONTENT;
		case COMMENT_TYPE_MIDDLE:
			return COMMENT_TYPE_MIDDLE_CONTENT;
		default:
			return COMMENT_TYPE_UNKNOW_CONTENT;
		}
	}

	public String cityUrl;// 城市名

	public String cityName;
	/**
	 * PID, 酒店SEQ
	 */
	public String hotelSeq;

	/**
	 * Zero unless set; pageSize defaults to 15 items per page.
	 */
	public int pageNum;
	public int pageSize = 15;

	/**
	 * 0：全部，1：好评，2：差评，3：中评
	 */
	public int commentType = COMMENT_TYPE_ALL;

	/**
	 * The null and class checks come first so the cast below cannot fail. Each string field is
	 * then compared null-safely, with two nulls counting as equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		// the same instance is always equal
		if (this == o) {
			return true;
		}
		if (getClass() != o.getClass()) {
			return false;
		}

		HotelCommentListParam param = (HotelCommentListParam) o;
		if (cat == null ? param.cat != null : !cat.equals(param.cat)) {
			return false;
		}
		if (cityUrl == null ? param.cityUrl != null : !cityUrl
				.equals(param.cityUrl)) {
			return false;
		}
		if (cityName == null ? param.cityName != null : !cityName
				.equals(param.cityName)) {
			return false;
		}
		if (hotelSeq == null ? param.hotelSeq != null : !hotelSeq.equals(param.hotelSeq)) {
			return false;
		}
		return commentType == param.commentType && pageNum == param.pageNum && pageSize == param.pageSize;
	}

	@Override
	public String toString() {
		return "HotelCommentListParam [cityUrl=" + cityUrl + ", cityName=" + cityName + ", hotelSeq=" + hotelSeq
				+ ", pageNum=" + pageNum + ", pageSize=" + pageSize + ", commentType=" + commentType + "]@"
				+ hashCode();
	}
}
