/*
 * Response model for the country list. data wraps allCountries, and each Country gives names,
 * pinyin forms, continent, a count, a flag image URL and a starting price. count and minPrice are
 * boxed types, so they can hold null.
 */
package com.solronex.visa.result;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class VisaCountryResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public
	static final String TAG = VisaCountryResult.class.getSimpleName();

	public VacationCityData data;

	public static class VacationCityData implements BaseResult.BaseData {

		private static final long serialVersionUID = 4366669894065101455L;
		public ArrayList<Country> allCountries;

		public static class Country implements JsonParseable {
			public String pinyin;
			public String nameEn;
			public String continent;
			public String pinyinPrefix;
			public String name;
			public Integer count;

			/**
			 * 国家旗帜图片URL
			 */
			public String flagImg;
			/**
			 * 起售价
			 */
			public Long minPrice;
		}
	}

}
