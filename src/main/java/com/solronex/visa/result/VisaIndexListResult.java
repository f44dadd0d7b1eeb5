/*
 * Response model for the visa index page. data holds topCountries, where each VisaIndexArrive
 * names a country with its minimum price. getVisaIndexList wraps that list in a single VisaIndex
 * inside a new one-element list.
 */
package com.solronex.visa.result;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;
import java.util.List;

public class VisaIndexListResult extends BaseResult {

	public static final String TAG = VisaIndexListResult.class.getSimpleName();

	private static final long serialVersionUID = 1L;

	public VisaIndexListData data;

	public static class VisaIndexListData implements BaseData {

		private static final long serialVersionUID = 1L;
		
		public List<VisaIndexArrive> topCountries;

		/**
		 * Always returns a list of exactly one VisaIndex, even when topCountries is null. The
		 * inner list is shared, not copied.
		 */
		public List<VisaIndex> getVisaIndexList() {
			List<VisaIndex> countryList = new ArrayList<VisaIndex>();
			VisaIndex index = new VisaIndex();
			index.topCountries = topCountries;
			countryList.add(index);
			return countryList;
		}
	}

	public static class VisaIndex implements JsonParseable {

		private static final long serialVersionUID = 1L;

		public List<VisaIndexArrive> topCountries;
	}

	public static class VisaIndexArriveList implements JsonParseable {

		private static final long serialVersionUID = 1L;

		public List<VisaIndexArrive> visaCountry;
	}

	public static class VisaIndexArrive implements JsonParseable {

		private static final long serialVersionUID = 1L;

		public String country;// 国家

		public Integer minPrice;

	}

}
