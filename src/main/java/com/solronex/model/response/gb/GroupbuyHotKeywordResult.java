/*
 * Carries the hot keyword list for group buying as a plain string array inside one data object.
 */
package com.solronex.model.response.gb;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;

/**
 * 获得团购热词列表 Model.
 * 
 */
public class GroupbuyHotKeywordResult extends BaseResult {

	public static final String TAG = "GroupbuyHotKeywordResult";
	private static final long serialVersionUID = -8956844890186821025L;

	public GroupbuyHotKeywordData data;

	public static class GroupbuyHotKeywordData implements BaseData {
		private static final long serialVersionUID = -8080895732792038268L;
		/**
		 * This is an array rather than a list, and it is null until assigned, so check for null
		 * before iterating.
		 */
		public String[] hotkeys;
	}

}
