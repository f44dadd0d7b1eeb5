package com.solronex.model.param.car;

/**
 * 根据经纬度获取这个坐标边上的位置信息
 */
public class CarAddressInfoParam extends CarBaseParam {

	private static final long serialVersionUID = 1L;
	// =============如下是必传参数==========================
	// 经度double/纬度double	十进制经纬度
	// 例子：北京地区：116.390710/39.914130
	// 上海地区：121.475606/31.230981
	// 广州地区：113.414388/23.127034
	public double currentLatitude;
	/**
	 * The examples above list longitude first; for Beijing, latitude is 39.914130 and longitude
	 * 116.390710.
	 */
	public double currentLongitude;
	// 用车城市编码
	public String bookCityCode;
	// 定位方式：1：Android自动定位，2为Android手动定位，3为Android配图定位
	// ，4为手动下拉定位，11为ios 自动定位，12为ios 手动搜索定位，13为ios手动下拉定位
	public int coordType;
	// 若为出租车的话，serviceType传3
	// 10001表示专车、2表示租车、1表示包车、3出租车',
	public int serviceType;
	/**
	 * Defaults to 1; needNearList below stays 0 unless set.
	 */
	public int resourceType = 1;
	public int needNearList;
}
