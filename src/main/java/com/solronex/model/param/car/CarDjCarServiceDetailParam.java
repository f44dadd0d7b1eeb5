package com.solronex.model.param.car;

/**
 * 
 * —————————————————————————————————————————————
 * 租车- 代驾车服务详情
 * ——URL /comapi.php/dj/carservice/detail
 * 
 * ——功能 获取代驾车各服务详情
 * 
 * ——参数说明
 * 
 * 参数类型 请求参数 参数说明 是否必传 String fromAddress 起点地址 否 String toAddress
 * 目的地地址 否
 * 
 * double fromLatitude 上车点纬度（以百度地址坐标为标准 如果用户从百度地图上选的地点在需要传入GCJ坐标系，高德和腾讯需要转换到百度坐标系后再传入）
 * 是
 * 
 * double fromLongitude 上车点经度（以百度地址坐标为标准 如果用户从百度地图上选的地点在需要传入GCJ坐标系， 高德和腾讯需要转换到百度坐标系后再传入）是
 * 
 * double toLatitude 目的地纬度（以百度地址坐标为标准 如果用户从百度地图上选的地点在需要传入GCJ坐标系，高德
 * 和腾讯需要转换到百度坐标系后再传入）否 double toLongitude 目的地经度（以百度地址坐标为标准 如果用户从百度地图上选的地点在需要传入GCJ坐标系，
 * 高德和腾讯需要转换到百度坐标系后再传入）否 String carServiceId 服务id 否 String bookTime 用车时间
 * —————————————————————————————————————————————
 */
public class CarDjCarServiceDetailParam extends CarBaseParam {

	private static final long serialVersionUID = 1L;
	public static final String TAG = CarDjCarServiceDetailParam.class
			.getSimpleName();
	public String bookTime;
	public String fromAddress;
	public String toAddress;
	/**
	 * Coordinates use the Baidu system; convert GCJ points from other maps first.
	 */
	public double fromLatitude;
	public double fromLongitude;
	/**
	 * The destination is optional, but these doubles default to 0.0, so an unset destination is
	 * sent as 0/0.
	 */
	public double toLatitude;
	public double toLongitude;
	public String carServiceId;

}
