/*
 * Order submission for a group-buy deal: user, deal id and type, total price, quantity, mobile,
 * chosen package, voucher, delivery address and the useRed flag. Most strings start empty and
 * packages starts as a new GroupbuyPackage, so these fields hold values instead of nulls; city and
 * imgSize start null. extra carries a JSON string whose shape depends on the order kind.
 */
package com.solronex.model.param.gb;

import com.solronex.model.param.BaseCommonParam;
import com.solronex.model.response.gb.GroupbuyPackage;

public class GroupbuyOrderParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

	/** 用户名 **/
	public String uname = "";

	/** 用户id **/
	public String uuid = "";

	/** uuid **/
	public String userId = "";

	/** 团id **/
	public String tId = "";

	/** 团类型 **/
	public String type = "";

	/** 城市 **/
	public String city;

	/** 总价 **/
	public String totalPrice = "";

	/** 买了套餐的数量 **/
	public int quantity = 0;

	/** 手机号 **/
	public String mobile = "";

	/** 团备注 【默认传空字符串】 **/
	public String remark = "";

	/** 套餐信息描述 **/
	public GroupbuyPackage packages = new GroupbuyPackage();

	/** 返点红包id **/
	public String voucherId = "";

	/** 配送地址【默认传为空字符串】 **/
	public String delivery = "";

	/** 是否使用返现 0：否1：是【本地默认是0】 **/
	public int useRed = 0;

	/**
	 * 额外信息
	 * <p>
	 * “lineJSONS”：线路订单使用，格式：{"cabinType":1,"needRoom":false,"adultJSONS":[{"name":"张三","gender":1,"idNo":"324587897","idType":1}]}
	 * <p>
	 * “yuyue”：预约订单（如骑马体验项目，需要附带预约日期），格式：{"time":"2014-11-23"}
	 */
	public String extra = "";

	/**
	 * Starts null like city, unlike the other strings in this class.
	 */
	public String imgSize;
}
