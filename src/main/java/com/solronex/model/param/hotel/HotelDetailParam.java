/*
 * Requests a hotel's detail data. The constructor seeds user identity from UserSession when a user
 * is logged in, and putCopyData clones search context from another request. equals and hashCode
 * use the same field set (coordinates, ids, needRoomVendor, user identity), so equal objects
 * always hash alike.
 */
package com.solronex.model.param.hotel;

import com.solronex.model.param.BaseCommonParam;
import com.solronex.utils.session.UserSession;

public class HotelDetailParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;
	public static final String TAG = "HotelDetailParam";
	public static final int FROM_FOR_LOG_AIR_PAY_SUCCESS = 13;
	public static final int FROM_FOR_LOG_TRAIN_PAY_SUCCESS = 14;

	/**
	 * Final and always 2, so the coordConvert check in equals never tells two instances apart.
	 */
	public final int coordConvert = 2;

	// 请求的酒店seq,搜索seq传的是cat,详情seq传的是id
	public String ids;
	public String cityUrl;

	/* 用户在app中的当前位置，用于计算差偏移量. */
	public String currLatitude;
	public String currLongitude;
	public String fromDate;
	public String toDate;
	public String cityTag;
	public String cityTagName;
	// 用户登陆后返回的用户名和uuid
	public String userName;
	public String uuid;
	public String userId;
	// 预付款数量
	public String preListPrice;
	// 预付款 0:非预付 1:预付
	public int preListType;
	// 预付款折扣
	public String preListDiscount;
	// 是否从搜索列表过来，1时候表示来着搜索列表
	public int quickCheckInFilter;
	/** 是否是用于统计的，申明了哪里哪里来的，如不是用于统计的，请勿设置 */
	public int fromForLog;
	/**
	 * 用于统计的标签
	 */
	public String feedLog;

	/**
	 * 是否需要返回低价处理 0不需要，1需要
	 */
	public int needRoomVendor;
	
	/**
	 * 酒店类型  1,：国际国内间夜 2：钟点房
	 */
	public int priceType = 1;

	/**
	 * Without a login, userName, uuid and userId stay null until putCopyData or the caller sets
	 * them.
	 */
	public HotelDetailParam() {
		super();
		UserSession.init();
		if (UserSession.isLogin()) {
			UserSession.init();
			userName = UserSession.getUserName();
			UserSession.init();
			uuid = UserSession.getUuid();
			UserSession.init();
			userId = UserSession.getUserId();
		}
	}

	/**
	 * Overwrites the identity the constructor took from the session with p's values. preListType,
	 * preListDiscount, quickCheckInFilter and needRoomVendor are not copied and keep their own
	 * values. p must not be null.
	 */
	public void putCopyData(HotelDetailParam p) {
		cityTag = p.cityTag;
		cityTagName = p.cityTagName;
		cityUrl = p.cityUrl;
		fromDate = p.fromDate;
		toDate = p.toDate;
		ids = p.ids;
		userName = p.userName;
		uuid = p.uuid;
		userId = p.userId;
		currLatitude = p.currLatitude;
		currLongitude = p.currLongitude;
		preListPrice = p.preListPrice;
		priceType = p.priceType;
		fromForLog = p.fromForLog;
		feedLog = p.feedLog;
	}

	/**
	 * Dates, city fields, prices and log fields are ignored, so two requests for the same hotel
	 * and user on different dates compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o){
			return true;
		}
		if (o == null){
			return false;
		}
		if (getClass() != o.getClass()){
			return false;
		}

		HotelDetailParam p = (HotelDetailParam) o;

		if (coordConvert != p.coordConvert){
			return false;
		}
		if (currLatitude == null ? p.currLatitude != null
				: !currLatitude.equals(p.currLatitude)){
			return false;
		}
		if (currLongitude == null ? p.currLongitude != null
				: !currLongitude.equals(p.currLongitude)){
			return false;
		}
		if (ids == null ? p.ids != null : !ids.equals(p.ids)){
			return false;
		}
		if (needRoomVendor != p.needRoomVendor){
			return false;
		}

		if (userName == null ? p.userName != null : !userName.equals(p.userName)){
			return false;
		}
		if (uuid == null ? p.uuid != null : !uuid.equals(p.uuid)){
			return false;
		}
		if (userId == null ? p.userId != null : !userId.equals(p.userId)){
			return false;
		}

		return true;
	}

	public Integer getNeedRoomVendor() {
		return null;
	}

	/**
	 * Each step multiplies the running value by 31 and adds a field's hash, with null counting as
	 * 0 and int overflow wrapping. Starting from 1, coordConvert 2 gives 33, and a null
	 * currLatitude then gives 1023.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int hashCode = 1;
		hashCode = prime * hashCode + coordConvert;
		hashCode = prime * hashCode
				+ ((currLatitude == null) ? 0 : currLatitude.hashCode());
		hashCode = prime * hashCode
				+ ((currLongitude == null) ? 0 : currLongitude.hashCode());
		hashCode = prime * hashCode + ((ids == null) ? 0 : ids.hashCode());
		hashCode = prime * hashCode + needRoomVendor;
		hashCode = prime * hashCode
				+ ((userName == null) ? 0 : userName.hashCode());
		hashCode = prime * hashCode + ((uuid == null) ? 0 : uuid.hashCode());
		hashCode = prime * hashCode + ((userId == null) ? 0 : userId.hashCode());
		return hashCode;
	}
}
