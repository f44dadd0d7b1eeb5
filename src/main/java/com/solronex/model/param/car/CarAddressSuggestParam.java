package com.solronex.model.param.car;

/**
 * 地理位置查询接口
 */
public class CarAddressSuggestParam extends CarBaseParam {

	/**
	 * Coordinate queries put latitude first, as in 31.23042/121.5009.
	 */
	private static final long serialVersionUID = 1L;
	// =============如下是必传参数==========================
	// 类型：String 必传 `巴黎戴高乐`,或经纬度 `31.23042/121.5009`
	public String query;
	// 选填
	public String cityCode;
}
