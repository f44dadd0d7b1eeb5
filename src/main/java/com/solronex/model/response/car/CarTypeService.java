package com.solronex.model.response.car;

import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

/**
 * 国内接送机车型服务
 */
public class CarTypeService implements JsonParseable {
	/**
	 * Groups vendor offers under one car type. startPrice here is the lowest price for the type,
	 * while each VendorCarService has its own.
	 */
	private static final long serialVersionUID = 1L;
	public static final String TAG = CarTypeService.class.getSimpleName();

	// car type properties
	/** 车型id */
	public int carTypeId;
	/** 车型名称，如：轿车，商务车 */
	public String carTypeName;
	/** 车型介绍，如：三厢车、SUV、MPV、七/八座、>七座 */
	public String carBrands;

	/** 最低起步价 */
	public double startPrice;

	// vendor car service properties
	/** 供应商服务列表 */
	public ArrayList<VendorCarService> vendorCarServiceList;

}
