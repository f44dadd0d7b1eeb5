/*
 * Request for one group-buy detail: id, type, city and location, the order, vendor and room
 * description JSON strings, the hotel bundle flag and a calendar date range. The constructor
 * copies uname and uuid from UserSession when the param is created. A param built before the
 * session changes keeps the values the session held at that moment.
 */
package com.solronex.model.param.gb;

import com.solronex.model.param.BaseCommonParam;
import com.solronex.utils.session.UserSession;

public class GroupbuyDetailParam extends BaseCommonParam {

	public static final String TAG = "GroupbuyDetailParam";

	private static final long serialVersionUID = 1L;

	/** 单团id **/
	public String id;

	/** 团类型 **/
	public String type;

	/** 定位城市(没定位就传当前选择的城市) **/
	public String city;

	/** 经纬度（“,”分割） **/
	public String loc;

	public String baiduid;

	/** 详细描述订单信息(格式为：{"1":1,"500":30},依次为购买方式..id:数量) **/
	public String detailOrderInfo;

	/** 供应商打包相关信息（格式为json字符串） **/
	public String vendorOrderInfo;

	/** 房间打包相关信息（格式为json字符串） **/
	public String roomOrderInfo;

	/** Int类型0表示不是酒店打包，1表示是酒店打包 **/
	public int isHotelGroup;
	
	/** 日历选的开始时间和结束时间 **/
	public String fromDate;
	/**
	 * End of the calendar range that starts at fromDate.
	 */
	public String toDate;
	
	public String uname;
	
	public String uuid;
	
	public GroupbuyDetailParam() {
		super();
		UserSession.getInstance();
		this.uname = UserSession.getUname();
		UserSession.getInstance();
		this.uuid = UserSession.getUuid();
	}

}
