/*
 * Plain holder for one car type's pricing rule: start price plus per-km and per-hour extra rates.
 */
package com.solronex.model.response.car;

import com.solronex.utils.JsonParseable;

/**
 * 国内接送机用车规则详情，承载某个车型的计价规则
 */
public class CarTypeCharging implements JsonParseable {
	private static final long serialVersionUID = 1L;
	public static final String TAG = CarTypeCharging.class.getSimpleName();

	/** 车型名称 */
	public String carTypeName;
	/** 服务类型 */
	public String serviceTypeName;
	/** 起步价 */
	public double startPrice;
	/** 超公里计价 */
	public double extraPricePerKm;
	/** 超时计价 */
	public double extraPricePerHour;

}
