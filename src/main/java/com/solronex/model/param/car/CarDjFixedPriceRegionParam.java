package com.solronex.model.param.car;

/**
 * —————————————————————————————————————————————
 * 租车- 代驾服务—一口价各地区起步价
 * 
 * ——参数说明
 * 
 * 参数类型 请求参数 参数说明 是否必传 String cityCode 城市码 是
 * 
 * ——返回说明
 * 
 * 返回对象
 * 
 * 类型 说明 map key:region区域名称 value:minConsumption起步价
 * 
 * —————————————————————————————————————————————
 */
public class CarDjFixedPriceRegionParam extends CarBaseParam {

	private static final long serialVersionUID = 1L;
	/**
	 * Only cityCode is sent; the reply maps each region name to its starting price.
	 */
	public static final String TAG = CarDjFixedPriceRegionParam.class
			.getSimpleName();
	/**
	 * 城市码（123 北京）
	 */
	public String cityCode;
}
