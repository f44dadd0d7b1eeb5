/*
 * Request for the saved passenger list, narrowed by product line through serviceType, one of the
 * SERVICE_TYPE_ constants with -1 for all, and by passenger kind through sign.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

public class PassengerListParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

	/** 全部 **/
	public final static int SERVICE_TYPE_ALL = -1;

	/** 国内机票 **/
	public final static int SERVICE_TYPE_FLIGHT = 0;

	/** 火车票 **/
	public final static int SERVICE_TYPE_RAILWAY = 1;

	/** 国际机票 **/
	public final static int SERVICE_TYPE_INTER_FLIGHT = 2;

	/** 客户服务 **/
	public final static int SERVICE_TYPE_CUSTOMER = 3;

	/** 产品线 **/
	public int serviceType;

	/*** 获取乘机人信息 默认0代表全部，2代表查成人/儿童，1代表婴儿。 **/
	public int sign;

	/*** 查询乘机人的姓名，可传拼音或汉字。 不传代表拉取最近使用的乘机人 **/
	public String userName;

	/*** 用户id **/
	public String uuid;

	/**
	 * Named values for sign matching 1 and 2 in its comment; the all-passengers value 0 is the int
	 * default and has no constant.
	 */
	public static final int FILTER_BABY = 1;

	public static final int FILTER_ALL_CHILDREN = 2;
}
