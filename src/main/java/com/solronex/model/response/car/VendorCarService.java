/*
 * Holds one vendor's offer for a car type: ids, start price, per-km and per-hour rates, free time
 * and distance, availability, and the vendor's name, logo and tag icons.
 */
package com.solronex.model.response.car;

import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class VendorCarService implements JsonParseable {
	private static final long serialVersionUID = 1L;
    public static final String TAG = VendorCarService.class.getSimpleName();


    public String carServiceId;
	/** 车型id */
	public int carTypeId;
	/** 车型名称，如：轿车，商务车 */
	public String carTypeName;
	/** 车型介绍，如：三厢车、SUV、MPV、七/八座、>七座 */
	public String carBrands;
	/** 服务id */
	public String serviceId;
	/** 供应商id */
	public int vendorId;
	/** 最低起步价 */
	public double startPrice;
	/** 是否有车，"1"可预订，"0"不可预订 */
	public int available;
	/**  供应商标签列表 */
	public ArrayList<Icon> iconList;
	/** 供应商名称 */
	public String vendorName;
	/** 供应商LOGO图片URL */
	public String vendorLogoUrl;
	/** 超公里计价 */
	public double extraPricePerKm;
	/** 超时计价 */
	public double extraPricePerHour;	
	/** 计价方式 */
	public int priceType;
	/** 免费时长 */
	public double freeTimeLength;
	/** 免费里程 */
	public double freeDistance;

}
