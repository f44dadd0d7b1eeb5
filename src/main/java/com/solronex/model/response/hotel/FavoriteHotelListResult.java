/*
 * Response for the favourite hotel list, given either as a flat hotels list or grouped by city.
 * addCitysToCollectionsList rebuilds hotels from cities so the list can be shown flat, with a
 * header row before each city's hotels. Call it only after data is set, because it reads
 * data.cities without a null check on data.
 */
package com.solronex.model.response.hotel;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;
import java.util.List;

public class FavoriteHotelListResult extends BaseResult {
	private static final long serialVersionUID = 1L;
	public FavoriteHotelListData data;

	public static class FavoriteHotelListData implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public List<HotelCollections> hotels;
		public List<HotelCollectionCity> cities;
	}

	public static class HotelCollectionCity implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public List<HotelCollections> hotels;
		public String city;
		public String cityUrl;
	}

	public static class HotelCollections implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public String desc; // 星级
		public String id;// 收藏项目ID
		public String name; // 酒店名称
		public String address; // 酒店地址
		public String userName;
		public String createDate;
		public String fromDate; // 入住时间
		public String toDate; // 离店时间
		public String phone; // 电话号码
		public String collectPrice;// 收藏时价格
		public String imgUrl;
		public String city;
		public String cityUrl;
		/**
		 * Only the separator rows built by addCitysToCollectionsList set this.
		 */
		public String cityTag; // 城市分组标题，仅用于城市分隔项
		public String gpoint;
		public String dcText;

	}

	// 把城市分组展开成一个列表，每个城市前插入一条name为"#"的分隔项
	public void addCitysToCollectionsList() {
		// With no cities, the existing hotels list is left untouched.
		if (data.cities != null && data.cities.size() > 0) {
			// Replaces any parsed hotels list instead of appending to it.
			data.hotels = new ArrayList<HotelCollections>();

			for (int i = 0; i < data.cities.size(); i++) {
				HotelCollectionCity hotelCollectionCity = data.cities.get(i);

				// Example: city A with hotels a1, a2 and city B with b1 give five rows: separator
				// A, a1, a2, separator B, b1. A separator is recognised by its name "#", and its
				// cityTag holds the city.
				HotelCollections hotel = new HotelCollections();
				hotel.cityTag = hotelCollectionCity.city;
				hotel.name = "#";
				data.hotels.add(hotel);
				// Each city's hotels list must be non-null, since it is passed straight to addAll.
				data.hotels.addAll(hotelCollectionCity.hotels);
			}
		}
	}

}
