/*
 * Response model for the booking notes of a ticket. The data block holds a list of entries, and
 * each entry pairs a section type name with its text content.
 */
package com.solronex.model.response.sight;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

/**
 * 预定信息，须知
 * 
 */
public class SightBookInfoResult extends
		BaseResult {

	public static final String TAG = "SightBookInfoResult";
	private static final long serialVersionUID = 1L;
	public SightBookInfoData data;

	public static class SightBookInfoData implements BaseData {

		private static final long serialVersionUID = 1L;
		public ArrayList<BookInfo> infos;
	}

	public static class BookInfo implements JsonParseable {

		private static final long serialVersionUID = 1L;
		public String typeName;
		public String content;
	}
}
