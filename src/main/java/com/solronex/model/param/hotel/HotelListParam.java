/*
 * Holds the request for a hotel list page: paging through start and num, city, stay dates,
 * keyword, map and device coordinates, and the searching user, on top of the filter fields
 * inherited from HotelFilterParam. saveSearchHistory, getSearchHistory and clearSearchHistory
 * share four preference keys, so only city, city URL and the two dates survive between sessions.
 * putCopyData copies query fields from another instance in place. putFilterParam builds a new
 * instance from this one and overlays price, level, quick check-in and sort from a filter object,
 * leaving this one unchanged.
 */
package com.solronex.model.param.hotel;

import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.session.UserSession;

import java.io.Serializable;

public class HotelListParam extends HotelFilterParam implements Cloneable {
	private static final long serialVersionUID = 1L;
	public static final String TAG = "HotelListParam";
	
	/**
	 * Paging offset; putCopyData skips it, so putFilterParam copies it separately.
	 */
	public int start;
	/**
	 * Page size, 15 unless changed; putCopyData carries it over.
	 */
	public int num = 15;
	public String city;
	public String cityUrl;
	public String fromDate;
	public String toDate;
	public String q;

	public String foundOutHotel;
	
    public String getFoundOutHotel()
    {
        return null;
    }
	public String whatHotel;

	public String getWhatHotel()
    {
        return null;
    }
	public BaiduVoice baiduVoice;
	public boolean voiceSearch;
    /**
     * Holds one of the FROM_FOR_LOG_* values below; the default 0 equals FROM_FOR_LOG_NORMAL.
     */
    public int fromForLog;
	public static final int FROM_FOR_LOG_NORMAL = 0;
	public static final int FROM_FOR_LOG_KEY_WORK = 1;
	public static final int FROM_FOR_LOG_HISTORY_CITY = 2;
	public static final int FROM_FOR_LOG_FLIGHT_PAY = 3;
	public static final int FROM_FOR_LOG_FLIGHT_ORDER_DETAIL = 4;
	public static final int FROM_FOR_LOG_RAILWAY_PAY = 5;
	public static final int FROM_FOR_LOG_RAILWAY_ORDER_DETAIL = 6;
	public static final int FROM_FOR_LOG_FLIGHT_REDBAG = 7;
	public static final int FROM_FOR_LOG_OTHER_REDBAG = 8;
	public String latitude;
	public String longitude;
	/**
	 * Final and set to 2 by the constructor; no method here can reassign it, so putCopyData leaves
	 * it alone.
	 */
	public final int coordConvert;
 
	
	public String currLatitude;
	public String currLongitude;
	
	public String userName;
	public String uuid;
	public String userId;
	
	public int searchType;
	
	public int fromAction;

	/** Time of the list tip last shown; the list answer brings a tip only when it is newer. */
	public long listTipTime;
	
	
	public HotelListParam() {
		coordConvert = 2;
	}

    public String getCity()
    {
        return null;
    }

	/**
	 * A null argument writes nothing; null fields are passed to putString unchanged. Filters,
	 * keyword and paging are not stored.
	 */
	public static void saveSearchHistory(HotelListParam v) {
		if (v == null) {
			return;
		}

		PreferenceUtils.putString("HotelListParam.city", v.city);
		PreferenceUtils.putString("HotelListParam.cityUrl", v.cityUrl);
		PreferenceUtils.putString("HotelListParam.fromDate", v.fromDate);
		PreferenceUtils.putString("HotelListParam.toDate", v.toDate);
	}

	/**
	 * Always returns a new instance; keys missing from preferences leave their fields null. The
	 * user name, uuid and user id are filled only while the session is logged in and stay null
	 * otherwise.
	 */
	public static HotelListParam getSearchHistory() {
		HotelListParam v = new HotelListParam();
		v.city = PreferenceUtils.getString("HotelListParam.city", null);
		v.cityUrl = PreferenceUtils.getString("HotelListParam.cityUrl", null);
		v.fromDate = PreferenceUtils.getString("HotelListParam.fromDate", null);
		v.toDate = PreferenceUtils.getString("HotelListParam.toDate", null);
		if (UserSession.getInstance().isLogin()) {
			v.userName = UserSession.getInstance().getUserName();
			v.uuid = UserSession.getInstance().getUuid();
			v.userId = UserSession.getInstance().getUserId();
		}
		return v;
	}

	/**
	 * Removes exactly the four keys written by saveSearchHistory, so the key strings in all three
	 * methods must stay in step.
	 */
	public static void clearSearchHistory() {
		PreferenceUtils.remove("HotelListParam.city");
		PreferenceUtils.remove("HotelListParam.cityUrl");
		PreferenceUtils.remove("HotelListParam.fromDate");
		PreferenceUtils.remove("HotelListParam.toDate");
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}


	/**
	 * A null source changes nothing. Of this class's own fields, start, foundOutHotel, whatHotel,
	 * baiduVoice, voiceSearch, fromAction and listTipTime are not copied.
	 */
	public void putCopyData(HotelListParam o) {
		if (o == null)
			return;
		cityUrl = o.cityUrl;
		fromDate = o.fromDate;
		toDate = o.toDate;
		q = o.q;
		num = o.num;
		minPrice = o.minPrice;
		maxPrice = o.maxPrice;
		level = o.level;
		sort = o.sort;
		latitude  = o.latitude;
		longitude = o.longitude;
		currLatitude = o.currLatitude;
		currLongitude = o.currLongitude;
		distance = o.distance;
		bastr = o.bastr;
		brandstr = o.brandstr;
		hotelTypestr = o.hotelTypestr;
		conditionstr = o.conditionstr;
		quickCheckInFilter = o.quickCheckInFilter;	
		fromForLog = o.fromForLog;
	    city = o.city;
	    cat = o.cat;
	    
	    userName = o.userName;
	    uuid = o.uuid;
	    userId = o.userId;
	    
	    searchType = o.searchType;
	}

	/**
	 * The filter's distance and the bastr, brandstr, hotelTypestr and conditionstr strings come
	 * from this instance, not from param. A null param yields a plain copy that includes start.
	 */
	public HotelListParam putFilterParam(HotelFilterParam param) {
		HotelListParam newObj = new HotelListParam();
		newObj.putCopyData(this);
		newObj.start = start;
		
		if (param != null) {
			newObj.minPrice = param.minPrice;
			newObj.maxPrice = param.maxPrice;
			newObj.level = param.level;
			newObj.quickCheckInFilter = param.quickCheckInFilter;
			newObj.sort = param.sort;
		}
		return newObj;
	}

	/**
	 * Parts of a voice search, each a string except the coordinate-system marker; the outer class
	 * holds it only by reference.
	 */
	public static class BaiduVoice implements Serializable {
		private static final long serialVersionUID = -8935670520019221113L;

		public String voiceCity; //城市
		public String voiceStar; //星级
		public String voicePrice;//价格
		public String voiceBrand;//品牌
		public String voiceKeywordBrand; //品牌名关键词
		public String voiceSpecialCity;//城市名关键词
		public String voiceKeywordLandmark;//Landmark的poi名关键词
		public String voiceKeywordName; //酒店名关键词
		public String voiceKeywordOther; //其他关键词
		public String voiceDistance;    //排序特征
		public String voiceScore;       //排序特征
		public String voiceType;        //排序特征
	
		public String voiceFromDate;     //入住日期
		public String voiceToDate;       //离店日期
		public String voiceCurrLat;      //手机定位经纬度-纬度
		public String voiceCurrLong;    //手机定位经纬度-经度
		public int    voiceCoordConvert; //用于标识经纬度的坐标系
	}
}
