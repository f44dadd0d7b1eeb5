/*
 * Vendor-list request parameters by city and booking type; resource type and service type default
 * to 1.
 */
package com.solronex.model.param.car;

public class CarVendorlistParam extends CarBaseParam {

	private static final long serialVersionUID = 1L;
	public String cityCode;
	public int bookType;

	/**
	 * 资源类型：默认 1 快的打车;
	 */
	public int resourceType = 1;
	/**
	 * default 1
	 */
	public int serviceType = 1;

}
