/*
 * Response model for the ticket search list. The data block carries the total count, the distance
 * choices, the sort and filter options, banners and the sights themselves. Each sight has its
 * prices, activity tags, a position in two coordinate formats and a read flag. Filter defines
 * equality by name alone, so lists of filters can be matched by name.
 */
package com.solronex.model.response.sight;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.List;

/**门票列表
 *
 */
public class SightListResult extends
		BaseResult {

	public static final String TAG = "SightListResult";
	private static final long serialVersionUID = 1L;

	public SightListData data;

	public static class SightListData implements BaseData {

		private static final long serialVersionUID = 1L;
		public int totalCount; // 门票总数
		public String[] distances; // 距离选择-距离列表
		public List<Sort> sort; // 排序条件
		public List<Filter> filter; // 更多筛选
		public List<SightListBanner> banner;
		public List<Sight> list;
	}

	public static class SightListBanner implements JsonParseable {

		private static final long serialVersionUID = 1L;
		public String imgUrl;
		public String wapUrl;
		public int bannerHeight;

	}

	public static class Sight implements JsonParseable {

		private static final long serialVersionUID = 1L;
		public String id;
		public String name; // 门票名称
		public int type;// 门票类型
		public String address;// 门票地址
		public String level; // 门票等级
		public String imgURL;// 默认图片
		public String marketPrice; // 市场价
		public String qunarPrice; // 售价
		public String discount; // 折扣
		public List<Activity> activitys; // 门票活动
		public String baiduPoint; // 百度经纬度
		public String googlePoint;// 谷歌经纬度
		public boolean isReaded;// 是否已读
	}

	public static class Activity implements JsonParseable {

		private static final long serialVersionUID = 1L;
		public String label;
		public int type;
	}

	public static class Sort implements JsonParseable {

		private static final long serialVersionUID = 1L;
		public String name;// 名称
		public String value;// 排序值
	}

	public static class Filter implements JsonParseable {

		private static final long serialVersionUID = 1L;
		public String name;// 名称
		public String display;// 展示名称
		public String[] values;// 过滤条件

		/**
		 * Only name is compared; display and values are ignored. Two filters named "price" with
		 * different values are therefore equal, and a null name equals only another null name.
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Filter other = (Filter) obj;
			if (name == null) {
				if (other.name != null)
					return false;
			} else if (!name.equals(other.name))
				return false;
			return true;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((name == null) ? 0 : name.hashCode());
			return result;
		}

	}

}
