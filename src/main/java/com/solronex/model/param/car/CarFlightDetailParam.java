package com.solronex.model.param.car;

/**
 * 查询航班信息"/comapi.php/flight/flightDetail"
 * 
 * @requestSample Get方式
 * 
 *                参数名称 参数类型 参数说明 必填 ddate String 起飞时间 是 flightNo String
 *                航班编号 是 dep String 出发地 是 arr String 目的地 是
 * @flag Url /flight/flightDetail
 * @description 航班信息接口
 */
public class CarFlightDetailParam extends CarBaseParam {

	private static final long serialVersionUID = 1L;
	public static final String TAG = CarFlightDetailParam.class.getSimpleName();

	/**
	 * All four fields are required; ddate is eight digits, year then month then day.
	 */
	public String flightNo;

	// 出发地编号

	public String dep;

	/**
	 * YYYYmmDD
	 */
	public String ddate;

	/**
	 * Arrival place, paired with dep.
	 */
	public String arr;

}
