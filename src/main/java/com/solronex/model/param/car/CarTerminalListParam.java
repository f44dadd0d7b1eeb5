package com.solronex.model.param.car;

/**
 * 
 * —————————————————————————————————————————————
 * 租车- 代驾航站楼
 * ——功能 取得航站楼
 * 
 * ——参数说明
 * 
 * 参数类型 请求参数 参数说明 是否必传 int vendorId 供应商 是
 * —————————————————————————————————————————————
 */
public class CarTerminalListParam extends CarBaseParam {

	private static final long serialVersionUID = 1L;
	public int vendorId;
	// 类型：int
	// 备注：默认为2
	public int bookType = 2;

	// 类型：int
	public int serviceType;
	// 类型：int
	public int resourceType;

	/**
	 * Starts at 0; bookType above defaults to 2, unlike CarVendorlistParam.
	 */
	public int currentVersion;
}
