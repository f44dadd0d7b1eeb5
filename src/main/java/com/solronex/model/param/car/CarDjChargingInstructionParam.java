package com.solronex.model.param.car;

/**
 * 代驾计费说明
 * 
 * @url /comapi.php/dj/chargingInstruction
 * @flag Url /dj/chargingInstruction
 * @description 代驾车计费说明
 */
public class CarDjChargingInstructionParam extends CarBaseParam {

	private static final long serialVersionUID = 1L;
	public static final String TAG = CarDjChargingInstructionParam.class
			.getSimpleName();
	/**
	 * 供应商
	 */
	public int vendorId;
	/**
	 * The same filter fields as CarDjCarServiceListParam without bookTime; sent as 0 unless set.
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

}
