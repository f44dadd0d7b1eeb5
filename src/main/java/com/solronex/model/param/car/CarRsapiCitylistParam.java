package com.solronex.model.param.car;

/**
 * 代驾城市列表（入参）
 * 
 * @url /comapi.php/rsapi/citylist/
 */
public class CarRsapiCitylistParam extends CarBaseParam {
	/**
	 * currentVersion below stays 0 for a first request; the other ints also default to 0.
	 */
	private static final long serialVersionUID = 1L;
	public static final String TAG = CarRsapiCitylistParam.class
			.getSimpleName();
	/**
	 * 区分预约单和即时单
	 */
	public int bookType;

	/**
	 * 当前已更新的版本号（第一次点击代驾城市列表时为0）
	 */
	public int currentVersion;

	/**
	 * 1快的打车、 2-曹操专车3一号专车
	 */
	public int resourceType;
	/**
	 * （1包车 快速  2	日租）
	 */
	public int serviceType;

}
