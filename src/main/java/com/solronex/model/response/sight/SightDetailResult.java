/*
 * Response model for one sight's detail page. The data block carries the name, level, prices,
 * opening hours and coordinates, lists of nearby traffic, parking, entertainment and dining, and
 * the ticket price list. getSightTitle builds a display title from the name and level once and
 * then caches it.
 */
package com.solronex.model.response.sight;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.hotel.HotelDetailResult.AroundInfo;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class SightDetailResult extends
		BaseResult {

	public static final String TAG = "SightDetailResult";
	private static final long serialVersionUID = 1L;
	/**
	 * This cache is excluded from JSON in both directions, so it is never read from or written
	 * into a response.
	 */
	@JSONField(deserialize = false, serialize = false)
	private String sightTitle;

	public SightDetailData data;

	public static class SightDetailData implements BaseData {

		private static final long serialVersionUID = 1L;
		public String name;
		public int type;
		public String address;
		public String city;
		public String level;
		public String introduction;
		public String imgURL; // 默认图片
		public String marketPrice; // 市场价
		public String qunarPrice; // 售价
		public String openTime;
		public String point; // 位置坐标
		public String distance;
		public int imgCount;// 图片总数量
		public ArrayList<AroundInfo> traffic; // 周边交通
		public ArrayList<AroundInfo> park;// 周边停车
		public ArrayList<AroundInfo> ent; // 周边娱乐
		public ArrayList<AroundInfo> restaurant; // 周边饮食
		public ArrayList<UsefulInfo> usefulInfo; // 门票有用提示信息
		public SightTicketPriceListResult.SightTicketPriceListData priceList; // 门票列表
	}

	public static class UsefulInfo implements JsonParseable {

		private static final long serialVersionUID = 1L;
		public String name;
		public String content;
	}

	/**
	 * The title is worked out on the first call, kept in sightTitle, and returned unchanged on
	 * later calls even if data changes. A name of "West Lake" with level "5A" gives "West
	 * Lake(5A)", and an empty level gives just the name. Null data stores "" for good. A null name
	 * with an empty level stores null, so the title is worked out again on the next call.
	 */
	@JSONField(deserialize = false, serialize = false)
	public String getSightTitle() {
		if (this.sightTitle == null) {
			if (this.data != null) {
				String name = data.name;
				String level = data.level;
				if (!TextUtils.isEmpty(level)) {
					this.sightTitle = name + "(" + level + ")";
				} else {
					this.sightTitle = name;
				}
			} else {
				this.sightTitle = "";
			}
		}
		return this.sightTitle;
	}
}
