/*
 * Request for hotel recommendations around an arrival time and date in a city for a user.
 */
package com.solronex.model.param.hotel;

import com.solronex.model.param.BaseCommonParam;

public class HotelRecommendParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	
	public String arrTime;
	public String arrDate;
	public String userName;
	public String uuid;
	public String userId;
	public String city;
	
	/**
	 * Holds a FROM_* value naming the page that asked; the default 0 matches none of them.
	 */
	public int fromPage;
	public static final int FROM_AIR_PAY_SUCCES = 1;
	public static final int FROM_AIR_ORDER_DETAIL = 2;
	public static final int FROM_TRAIN_PAY_SUCCES = 3;
	public static final int FROM_TRAIN_ORDER_DETAIL = 4;

}
