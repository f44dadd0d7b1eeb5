/*
 * Response model for a sight's image gallery. The data block holds a list of images, and each
 * image gives a large and a small picture URL.
 */
package com.solronex.model.response.sight;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

/**
 * 门票图片列表
 * 
 */
public class SightImageListResult extends
		BaseResult {

	public static final String TAG = "SightImageListResult";
	private static final long serialVersionUID = 1L;

	public SightImageListData data;

	public static class SightImageListData implements BaseData {

		private static final long serialVersionUID = 1L;
		public ArrayList<SightImage> imgs;
	}

	public static class SightImage implements JsonParseable {

		private static final long serialVersionUID = 1L;
		public String big;// URL,大图地址
		public String small;// URL,小图地址
	}
}
