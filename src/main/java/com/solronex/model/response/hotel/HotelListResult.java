/*
 * Models one page of a hotel search: HotelListResult wraps a HotelListData holding paging totals,
 * the hotel entries, city data, and the filter and sort choices for the list. The brand,
 * hotel-type, condition and quick check-in types implement FilterOption through getName, getValue
 * and newInstance. They base equals and hashCode on their value field alone, so copies with
 * different names or selected flags still match in sets and lists. Option, PriceFilter,
 * HotelFilterInfo, ListTopLabel and ListTip are plain field holders.
 */
package com.solronex.model.response.hotel;

import com.solronex.hotel.filter.FilterOption;
import com.solronex.model.SimpleCity;
import com.solronex.model.param.hotel.HotelListParam;
import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class HotelListResult extends BaseResult {

	public static final String TAG = HotelListResult.class.getSimpleName();

	private static final long serialVersionUID = 1L;

	/**
	 * Created eagerly, so callers can read fields or call setCity before any data is assigned.
	 */
	public HotelListData data = new HotelListData();

	public static class HotelListData implements BaseData {

		public static final String TAG = HotelListData.class.getSimpleName();

		private static final long serialVersionUID = 1L;

		public String cityName;  // 当前城市名
		public String cityTag; // 城市分享显示短缩名称 
		public String cityTagName; // 商圈带分享名称
		public String cityUrl;
		/**
		 * Stored separately and never checked against hotels.size().
		 */
		public int tcount;  // 总数 
		/**
		 * Starts true, so an unset value means another page is assumed.
		 */
		public boolean hasMore = true; // 是否有下一页
		public ArrayList<HotelListItem> hotels;
		public String titleBar; // 总酒店 2130家
		public ArrayList<SimpleCity> citys;
		
		/**
		 * 是否离我最近
		 */
		public boolean iCity;
		/** 商圈列表 */
		public ArrayList<Option> tAreaList;
		/** 距离列表 */
		public ArrayList<Option> distanceList;
		/** 价格列表 */
		public PriceFilter priceFilter;
		/** 等级列表 */
		public ArrayList<Option> levelList;

		/**
		 * 品牌酒店列表
		 */
		public ArrayList<HotelBrand> brandlist = new ArrayList<HotelBrand>();

		/**
		 * These two lists and brandlist start empty rather than null, unlike the other filter
		 * lists in this class.
		 */
		public ArrayList<HotelType> hotelTypes = new ArrayList<HotelListResult.HotelType>();
		public ArrayList<HotelCondition> hotelConditions = new ArrayList<HotelListResult.HotelCondition>();

		/**
		 * 排序列表
		 */
		public ArrayList<Option> sortList;

		/**
		 * 快速入住筛选器
		 */
		public QuickCheckInFilter quickCheckInFilter;

		public HotelFilterInfo hotelFilterInfo;

		public boolean landMark; //是否显示地标

		public boolean keywordLandMark; //根据关键词查询的地标

		/**
		 * 中心地址
		 */
		public String centerAddress;
		/**
		 * 中心坐标
		 */
		public String centerGPoint;
		
		public ListTopLabel listTopLabel; //城市补贴下方标签
		
		public ListTip listTip; //搜索提示
		
		/**
		 * Holds a HotelListParam next to the result; nothing in this class fills it.
		 */
		public HotelListParam requestParam; 
		
		/**
		 * 设置城市
		 * 
		 * @param city
		 */
		public void setCity(String city) {

			// Only cityName changes; cityTag, cityTagName and cityUrl keep their values.
			this.cityName = city;
		}

	}

	/**
	 * The two index fields are plain ints with no bounds check against priceList here.
	 */
	public static class PriceFilter implements JsonParseable {

		private static final long serialVersionUID = 1L;

		/** 最小价格 */
		public int minVoicePrice;
		/** 最大价格 */
		public int maxVoicePrice;
		/** 最小选中索引 */
		public int minPriceIndex;
		/** 最大选中索引 */
		public int maxPriceIndex;
		/** 价格选项 */
		public Option[] priceList;

	}

	/**
	 * Seven independent flags, one per filter group; none are derived from the selected fields of
	 * the filter items.
	 */
	public static class HotelFilterInfo implements JsonParseable {

		private static final long serialVersionUID = 1L;

		public boolean conditionSelected;    //  酒店特色
		public boolean brandSelected;		 //  品牌酒店
		public boolean distanceSelected;     //  距离远近
		public boolean priceSelected;        //  价格筛选
		public boolean levelSelected;        //  酒店评级
		public boolean tradeAreaSelected;    //  商圈筛选
		public boolean hotelTypeSelected; 	 //  酒店类型
	}

	/**
	 * 品牌酒店
	 */
	public static class HotelBrand implements FilterOption<HotelBrand>, JsonParseable {

		private static final long serialVersionUID = 1L;

		public String bid;
		public String name;
		public boolean selected;

		public HotelBrand() {

		}

		public HotelBrand(String bid, String name) {

			this.bid = bid;
			this.name = name;
		}

		/**
		 * Equality uses bid only, so name and selected are ignored: HotelBrand("7","A") equals
		 * HotelBrand("7","B"), and two brands with null bid are equal.
		 */
		@Override
		public boolean equals(Object obj) {

			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			HotelBrand other = (HotelBrand) obj;
			if (bid == null) {
				if (other.bid != null)
					return false;
			}
			else if (!bid.equals(other.bid))
				return false;
			return true;
		}

		/**
		 * Matches equals by hashing bid alone; a null bid gives 31 * 1 + 0 = 31.
		 */
		@Override
		public int hashCode() {

			final int prime = 31;
			int result = 1;
			result = prime * result + ((bid == null) ? 0 : bid.hashCode());
			return result;
		}

		@Override
		public String getName() {

			return name;
		}

		@Override
		public String getValue() {

			return bid;
		}

		/**
		 * Maps the FilterOption value to bid and the display name to name.
		 */
		@Override
		public HotelBrand newInstance(String value, String name) {

			return new HotelBrand(value, name);
		}
	}

	public static class QuickCheckInFilter implements FilterOption<QuickCheckInFilter>, JsonParseable {

		private static final long serialVersionUID = 1L;

		/**
		 * 主标题
		 */
		public String mainTitle;
		/**
		 * 入住状态副标题
		 */
		public String subTitle;
		/**
		 * 开启状态副标题
		 */
		public String subTitleOn;
		/**
		 * 值
		 */
		public String value;
		
		public QuickCheckInFilter() {

		}

		/**
		 * The name argument lands in subTitle, not in mainTitle or subTitleOn.
		 */
		public QuickCheckInFilter(String name, String value) {

			this.subTitle = name;
			this.value = value;
		}

		/**
		 * Compares only value, so the title texts don't affect equality.
		 */
		@Override
		public boolean equals(Object obj) {

			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			QuickCheckInFilter other = (QuickCheckInFilter) obj;
			if (value == null) {
				if (other.value != null)
					return false;
			}
			else if (!value.equals(other.value))
				return false;
			return true;
		}

		@Override
		public int hashCode() {

			final int prime = 31;
			int result = 1;
			result = prime * result + ((value == null) ? 0 : value.hashCode());
			return result;
		}

		/**
		 * Picks the text by state: value "0" returns subTitle, and any other value, null included,
		 * returns subTitleOn. For example, newInstance("0", "Off") gives "Off", while a value of
		 * "1" reads subTitleOn, which the two-argument constructor does not set.
		 */
		@Override
		public String getName() {
			return "0".equals(getValue()) ? subTitle : subTitleOn;
		}

		@Override
		public String getValue() {

			return value;
		}

		/**
		 * Swaps the argument order for the constructor, which takes name first.
		 */
		@Override
		public QuickCheckInFilter newInstance(String value, String name) {

			return new QuickCheckInFilter(name, value);
		}

	}

	/**
	 * 酒店条件
	 */
	public static class HotelCondition implements FilterOption<HotelCondition>, JsonParseable {

		private static final long serialVersionUID = 1L;

		public String nameCn;
		public String param;
		public boolean selected;

		public HotelCondition() {

		}

		public HotelCondition(String param, String nameCn) {

			this.param = param;
			this.nameCn = nameCn;
		}

		/**
		 * Equality and hash depend only on param, as HotelBrand's depend on bid.
		 */
		@Override
		public boolean equals(Object obj) {

			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			HotelCondition other = (HotelCondition) obj;
			if (param == null) {
				if (other.param != null)
					return false;
			}
			else if (!param.equals(other.param))
				return false;
			return true;
		}

		@Override
		public int hashCode() {

			final int prime = 31;
			int result = 1;
			result = prime * result + ((param == null) ? 0 : param.hashCode());
			return result;
		}

		@Override
		public String getName() {

			return nameCn;
		}

		@Override
		public String getValue() {

			return param;
		}

		/**
		 * Parameters map straight to the fields: param becomes the value and nameCn the display
		 * name.
		 */
		@Override
		public HotelCondition newInstance(String param, String nameCn) {

			return new HotelCondition(param, nameCn);
		}

	}

	/**
	 * 酒店类型
	 *
	 */
	public static class HotelType implements FilterOption<HotelType>, JsonParseable {

		private static final long serialVersionUID = 1L;

		public String key;
		public String name;
		public boolean selected;

		public HotelType() {

		}

		public HotelType(String key, String name) {

			this.key = key;
			this.name = name;
		}

		/**
		 * Only key decides equality; name and selected are ignored.
		 */
		@Override
		public boolean equals(Object obj) {

			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			HotelType other = (HotelType) obj;
			if (key == null) {
				if (other.key != null)
					return false;
			}
			else if (!key.equals(other.key))
				return false;
			return true;
		}

		/**
		 * Same formula as the other filter types: 31 plus key.hashCode(), or 31 when key is null.
		 */
		@Override
		public int hashCode() {

			final int prime = 31;
			int result = 1;
			result = prime * result + ((key == null) ? 0 : key.hashCode());
			return result;
		}

		@Override
		public String getName() {

			return name;
		}

		@Override
		public String getValue() {

			return key;
		}

		@Override
		public HotelType newInstance(String value, String name) {

			return new HotelType(value, name);
		}

	}

	/**
	 * 下拉框对象
	 *
	 */
	public static class Option implements JsonParseable {

		/**
		 * Option has no equals or hashCode, so unlike the FilterOption types two options compare
		 * by identity.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * 标题
		 */
		public String name;
		/**
		 * 显示名
		 */
		public String display;
		/**
		 * 值
		 */
		public String value;
		/**
		 * 键
		 */
		public String key;
		/**
		 * 是否选中
		 */
		public boolean selected;
	}
	
	
	/**
	 * 列表页顶部标签
	 *
	 */
	public static class ListTopLabel implements JsonParseable{
		private static final long serialVersionUID = 1L;
		public String headPic;
		public String title;
		public String content;
		public String link;
		/**
		 * Defaults to true, so the image shows unless this is set to false.
		 */
		public boolean showImg = true;   //图片是否显示 默认显示
	}
	
	/**
	 * 列表搜索推荐
	 *
	 */
	public static class ListTip implements JsonParseable{
		private static final long serialVersionUID = 1L;
		public String content;
		public long time;
	}

}
