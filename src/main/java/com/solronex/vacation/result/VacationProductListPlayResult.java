/*
 * Response listing the play styles for product list filtering. Each Play carries an id used as the
 * filter value, a title shown to the user and a count kept as a string.
 */
package com.solronex.vacation.result;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.List;

/**
 * 列表筛选里的“玩法”：每个玩法有id和标题，筛选时把id放进参数的playId
 */
public class VacationProductListPlayResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	public static final String TAG = "VacationProductListPlayResult";

	public VacationProductPlayData data;

	public static class VacationProductPlayData implements BaseData {
		private static final long serialVersionUID = 1L;
		/**
		 * May be null or empty, and PlayFilterAdapter then shows no rows.
		 */
		public List<Play> playInfo;
	}

	public static class Play implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public String id;
		public String count;
		public String title;

		public Play() {
		}

		/**
		 * Builds an entry directly in code rather than from a response.
		 */
		public Play(String id, String count, String title) {
			this.id = id;
			this.count = count;
			this.title = title;
		}
	}
}
