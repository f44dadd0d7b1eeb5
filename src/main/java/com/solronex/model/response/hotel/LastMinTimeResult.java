package com.solronex.model.response.hotel;

import com.solronex.model.response.BaseResult;

/**
 * 尾房 sale time. The start time text and the page url are read statically by the home buttons,
 * so the parser stores them through the setters into the class.
 */
public class LastMinTimeResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	public static final String TAG = "LastMinTimeResult";

	public LastMinTimeData data;

	public static class LastMinTimeData implements BaseData {
		private static final long serialVersionUID = 1L;

		public static String last_start_time;
		public static String touch_url;

		/** 距开卖时间 "HH:mm:ss" */
		public String lasttime;
		public boolean lastMinStart;

		public String getLast_start_time() {
			return last_start_time;
		}

		public void setLast_start_time(String time) {
			last_start_time = time;
		}

		public String getTouch_url() {
			return touch_url;
		}

		public void setTouch_url(String url) {
			touch_url = url;
		}
	}
}
