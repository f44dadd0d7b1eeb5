package com.solronex.model.param;

/**
 * @Description 定位
 */
public class LocationParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;

	/**
	 * iOS: 1,google坐标
	 * 2,baidu坐标，返回的是Google坐标
	 * 3,baidu坐标，返回是baidu的坐标
	 * 4，根据ios传过来的ciif信息获取google坐标 【已废除】 all 5,根据baidu的坐标来获取baidu坐标
	 * Android: 1,手机传过来的是Google坐标
	 * 2,手机传过来的是Baidu坐标
	 */
	public int coordConvert = 2;
	
	/**
	 * 1,gps
	 * 2,network(iOS不传),iOS: 默认为0;
	 */
	public int type;
	
	/**
	 * Coordinates go as strings; with the default coordConvert 2 they are Baidu coordinates.
	 */
	public String latitude;
	
	public String longitude;
}
