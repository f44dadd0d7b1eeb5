/*
 * Request made before booking one vendor's offer for a room, built from detail and price results.
 * The full constructor copies the order info strings from the chosen room and vendor and fills the
 * user name and uuid only when a session is logged in.
 */
package com.solronex.model.param.hotel;

import com.solronex.QunarApp;
import com.solronex.model.param.BaseCommonParam;
import com.solronex.model.response.hotel.HotelDetailPriceResult;
import com.solronex.model.response.hotel.HotelDetailResult;
import com.solronex.utils.session.UserSession;

public class HotelPreBookParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;

	public String userName;
	public String uuid;
	public String extra;
	public String roomOrderInfo;
	public String vendorOrderInfo;
	public String detailOrderInfo;
	public String feedLog;
	public String fromDate;
	public String toDate;
	public int orderType;
	public String imgSize = "" + QunarApp.screenWidth + "," + QunarApp.screenHeight;	
	public int quickCheckInFilter;
	
	public static final String TAG = "HotelPreBookParam";

	public HotelPreBookParam() {
	}

	/**
	 * vendorIndex must be valid for room.vendors, and detailResult.data.dinfo must be set, or
	 * construction throws. feedLog records both indexes, for example room 2 and vendor 0 give
	 * "2,0". quickCheckInFilter stays 0 here.
	 */
	public HotelPreBookParam(HotelDetailResult detailResult, HotelDetailPriceResult.Room room, final String fromDate, final String toDate,  final int roomIndex, final int vendorIndex) {
		this();
		HotelDetailPriceResult.Vendor vendor = room.vendors.get(vendorIndex);
		if (UserSession.getInstance().isLogin()) {
			userName = UserSession.getInstance().getUserName();
			uuid = UserSession.getInstance().getUuid();
		}
		extra = vendor.extra;
		this.fromDate = fromDate;
		this.toDate = toDate;
		this.vendorOrderInfo = vendor.vendorOrderInfo;
		this.roomOrderInfo = room.roomOrderInfo;
		this.detailOrderInfo = detailResult.data.dinfo.detailOrderInfo;
		this.orderType = vendor.orderType;
		this.feedLog = roomIndex + "," + vendorIndex;
	}
	public Integer getOrderType()
    {
        return null;
    }
}
