package com.solronex.model.param.car;

/**
 * 代驾"/comapi.php/dj/carservice/list"
 * 
 * @flag Url /dj/carservice/list
 * @description 代驾车服务列表
 */
public class CarDjCarServiceListParam extends CarBaseParam {

	private static final long serialVersionUID = 1L;
	public static final String TAG = CarDjCarServiceListParam.class
			.getSimpleName();
	/**
	 * 供应商
	 */
	public int vendorId;
	/**
	 * Sent as 0 unless set; bookTime below uses year-month-day hour:minute:second.
	 */
	public int serviceType;
	/**
	 * 城市码（123 北京）
	 */
	public String cityCode;
	/**
	 * 机场编码（如上海虹桥：SHA）
	 */
	public String airportCode;
	/**
	 * 出车时间（格式：年-月-日 时：分：秒）
	 */
	public String bookTime;

}
