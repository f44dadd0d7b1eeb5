/*
 * Wraps a weather response and its payload, which holds the current temperature, an icon URL,
 * description text and an optional decoded icon bitmap, and reports when it is more than an hour
 * old.
 */
package com.solronex.model.response;

import android.graphics.Bitmap;

public class WeatherResult extends BaseResult {

	private static final long serialVersionUID = 1318342366867162827L;

	public WeatherData data;

	public static class WeatherData implements BaseData{

		private static final long serialVersionUID = 7674619023573844761L;

		/**
		 * 1000 * 60 * 60 = 3,600,000 ms, which is one hour.
		 */
		private static final int UPDATE_INTERVAL = 1000 * 60 * 60;//每小时更新天气

		public String nowTem = "";

		public String weatherUrl = "";

		public String weatherContent = "";

		private final long updatedTime;

		public WeatherData() {
			// The timestamp is fixed when the object is built, so the age is measured from
			// creation and not from any later change to a field.
			updatedTime = System.currentTimeMillis();
		}

		/**
		 * The comparison is strictly greater, so an object exactly 3,600,000 ms old still returns
		 * false.
		 */
		public boolean isTimeout() {
			return (System.currentTimeMillis() - updatedTime) > UPDATE_INTERVAL;
		}

		public Bitmap weatherIcon;
	}
}
