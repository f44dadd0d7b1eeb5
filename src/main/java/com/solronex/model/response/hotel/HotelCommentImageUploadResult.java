/*
 * Response to uploading a comment image: the resulting url, plus its width and height, both given
 * as strings.
 */
package com.solronex.model.response.hotel;

import com.solronex.model.response.BaseResult;

public class HotelCommentImageUploadResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	public HotelCommentImageUploadData data;

	public static class HotelCommentImageUploadData implements BaseData {
		private static final long serialVersionUID = 1L;
		public String url;
		public String width;
		public String height;
	}
}
