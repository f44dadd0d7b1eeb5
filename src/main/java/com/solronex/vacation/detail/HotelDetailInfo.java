/*
 * Holds one hotel entry: Chinese and English names, star, city code, sequence string, website, two
 * map point strings, address, room names, bed and room types, introduction, a start and end day
 * range, and lists of images and features. Every member is a plain field reached through a getter
 * and setter, with no checks or conversions between them.
 */
package com.solronex.vacation.detail;

import com.solronex.utils.JsonParseable;

import java.util.List;

public class HotelDetailInfo implements JsonParseable {
	
	private static final long serialVersionUID = 1L;
	
	private String nameZh;
	private String nameEn;
	/**
	 * The star rating is kept as text, so comparing or sorting on it works on strings, not
	 * numbers.
	 */
	private String star;
	private String cityCode;
	private String hotelSeq;
	private String website;
	/**
	 * Google and Baidu points are stored as separate strings; nothing here converts one into the
	 * other or parses coordinates.
	 */
	private String googlePoint;
	private String baiduPoint;
	private String address;
	private String roomNameZh;
	private String roomNameEn;
	private String bedType;
	private String roomType;
	private String introduction;
	
	/**
	 * Start and end days are independent ints defaulting to 0; no check keeps startDay at or below
	 * endDay.
	 */
	private int startDay;
	private int endDay;
	
	/**
	 * Both lists start null and are stored and returned by reference, so a caller who changes the
	 * list from getImages changes this entry too.
	 */
	private List<String> images;
	private List<String> featureList;
	
	public String getAddress() {
		return address;
	}
	public String getBaiduPoint() {
		return baiduPoint;
	}
	public String getBedType() {
		return bedType;
	}
	public String getCityCode() {
		return cityCode;
	}
	public int getEndDay() {
		return endDay;
	}
	public List<String> getFeatureList() {
		return featureList;
	}
	public String getGooglePoint() {
		return googlePoint;
	}
	public String getHotelSeq() {
		return hotelSeq;
	}
	public List<String> getImages() {
		return images;
	}
	public String getIntroduction() {
		return introduction;
	}
	public String getNameEn() {
		return nameEn;
	}
	public String getNameZh() {
		return nameZh;
	}
	public String getRoomNameEn() {
		return roomNameEn;
	}
	public String getRoomNameZh() {
		return roomNameZh;
	}
	public String getRoomType() {
		return roomType;
	}
	public String getStar() {
		return star;
	}
	public int getStartDay() {
		return startDay;
	}
	public String getWebsite() {
		return website;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setBaiduPoint(String baiduPoint) {
		this.baiduPoint = baiduPoint;
	}
	public void setBedType(String bedType) {
		this.bedType = bedType;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public void setEndDay(int endDay) {
		this.endDay = endDay;
	}
	public void setFeatureList(List<String> featureList) {
		this.featureList = featureList;
	}
	public void setGooglePoint(String googlePoint) {
		this.googlePoint = googlePoint;
	}
	public void setHotelSeq(String hotelSeq) {
		this.hotelSeq = hotelSeq;
	}
	public void setImages(List<String> images) {
		this.images = images;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}
	public void setNameZh(String nameZh) {
		this.nameZh = nameZh;
	}
	public void setRoomNameEn(String roomNameEn) {
		this.roomNameEn = roomNameEn;
	}
	public void setRoomNameZh(String roomNameZh) {
		this.roomNameZh = roomNameZh;
	}
	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}
	public void setStar(String star) {
		this.star = star;
	}
	public void setStartDay(int startDay) {
		this.startDay = startDay;
	}
	public void setWebsite(String website) {
		this.website = website;
	}
}
