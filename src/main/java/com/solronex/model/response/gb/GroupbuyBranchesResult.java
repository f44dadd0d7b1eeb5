/*
 * Holds the response for a list of branch stores. The result wraps one data object that carries a
 * list of branch coordinates and a total count.
 */
package com.solronex.model.response.gb;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.List;

/**
 * “更多分店”接口 Model
 * 
 */
@SuppressWarnings({ "unused" })
public class GroupbuyBranchesResult extends BaseResult {

	public static final String TAG = "GroupbuyBranchesResult";
	private static final long serialVersionUID = 1L;

	public GroupbuyBranchesData data; // 主要数据

	// ----[ 分类数据 ]----
	// 更多
	public static class GroupbuyBranchesData implements JsonParseable {

		public List<GroupbuyCoordinates> coordinates; // 分店信息列表
		/**
		 * Nothing here keeps total equal to coordinates.size(), so read the two separately.
		 */
		public int total;

		private static final long serialVersionUID = 1L;
	}
}
