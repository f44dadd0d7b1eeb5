package com.solronex.model.param.car;

/**
 * 代驾计费最小值"/comapi.php/dj/rsapi/minprice"
 * 
 * @flag Url /dj/rsapi/minprice
 * @description 代驾车计费最低起步价
 */
public class CarDjMinPriceParam extends CarBaseParam {

	private static final long serialVersionUID = 1L;
	public static final String TAG = CarDjMinPriceParam.class.getSimpleName();
	/**
	 * 城市码（123 北京）
	 */
	public String cityCode;
	/**
	 * serviceType and terminalId are sent as 0 unless set.
	 */
	public int serviceType;
	public int terminalId;
}
