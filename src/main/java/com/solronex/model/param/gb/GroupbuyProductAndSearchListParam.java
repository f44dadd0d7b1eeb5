/*
 * Parameters for the group-buy list and search requests: keyword q, tag, paging by start offset
 * and count, location, cities, the isMore flag, price bounds and filters. count starts at 15, the
 * list request's page size; the search request's own default is 20. minPrice and maxPrice start at
 * -1 rather than 0.
 */
package com.solronex.model.param.gb;

import com.solronex.model.param.BaseCommonParam;

public class GroupbuyProductAndSearchListParam extends BaseCommonParam {

	/**
	 * Values for isMore, whose default 0 equals ISMORE_NO.
	 */
	public static final int ISMORE_NO = 0;

	public static final int ISMORE_YES = 1;

	public static final String TAG = "GroupbuyProductAndSearchListParam";

	private static final long serialVersionUID = 1L;

	/** 排序方式：distance(距离优先)、price(选低价)、smart(智能排序)。【本地不传】 **/
	public String sort;

	/** 关键字搜索 **/
	public String q = "";

	/** 不传保持与之前兼容, 传之后以tag为管理标识 **/
	public String tag;

	/** 标签类别 **/
	public String tagValue;

	/** 每页返回大小，getGroupList接口默认为15，getSearch接口默认是20 **/
	public int count = 15;

	/** 起始增量值（默认从第0条开始） **/
	public int start = 0;

	/** 经纬度，中间逗号隔开，精确到小数点后4位 **/
	public String location = "";

	/** 城市 **/
	public String city = "";

	/** 定位城市 **/
	public String locationCity = "";

	/** 是否显示更多团定制需求，可选值：0否1是 **/
	public int isMore = 0;

	/** 起购价格 **/
	public int minPrice = -1;

	/** 最大价格 **/
	public int maxPrice = -1;

	/** 出发地域筛选【本地不传】 **/
	public String depCityFilter;

	/** 周边城市筛选 **/
	public String aroundCityFilter;

	/** 更多筛选【本地不传】 **/
	public String moreFilter;

	/** 星级筛选 **/
	public String starFilter;
}
