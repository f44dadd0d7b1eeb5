package com.solronex.model.param.hotel;

import java.io.Serializable;

/**
 * Holder for the parts of a voice query. All fields stay null, or 0, until set.
 */
public class HotelListParam$BaiduVoice implements Serializable {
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
	/**
	 * Coordinate-system flag for voiceCurrLat and voiceCurrLong.
	 */
	public int    voiceCoordConvert; //用于标识经纬度的坐标系
}
