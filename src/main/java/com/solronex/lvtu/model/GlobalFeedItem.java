/*
 * Mutable holder for one feed entry, combining where it was shot, who posted it and which images
 * go with it. The place is kept as id and name pairs for continent, country, province, city and
 * address, plus an address type and latitude and longitude. The poster is kept as user id,
 * nickname and head image URL, and the picture as live picture id, URLs, description, shot time
 * and status. Each field has a plain getter and setter with no checks.
 */
package com.solronex.lvtu.model;

public class GlobalFeedItem {
	/**
	 * All ids are primitive longs, so an id that was never set reads as 0 and cannot be told apart
	 * from an id of 0.
	 */
	private long AddressId;
	/**
	 * String fields stay null until their setters run.
	 */
	private String AddressName;
	private int AddressType;
	private long CityId;
	private String CityName;
	private long ContinentId;
	private String ContinentName;
	private long CountryId;
	private String CountryName;
	private String Desc;
	private String FeedUrl;
	private String HeadUrl;
	/**
	 * Latitude and longitude are doubles defaulting to 0.0, and no setter checks their range.
	 */
	private double Lat;
	private long LivePicId;
	private double Lng;
	private String MinUrl;
	private String NickName;
	private long ProvinceId;
	private String ProvinceName;
	private long ShotTimeMs;
	/**
	 * Status and address type are raw int codes, and nothing here limits which values are
	 * accepted.
	 */
	private int Status;
	private String Url;
	private long UserId;
	
	public long getAddressId() {
		return AddressId;
	}
	public String getAddressName() {
		return AddressName;
	}
	public int getAddressType() {
		return AddressType;
	}
	public long getCityId() {
		return CityId;
	}
	public String getCityName() {
		return CityName;
	}
	public long getContinentId() {
		return ContinentId;
	}
	public String getContinentName() {
		return ContinentName;
	}
	public long getCountryId() {
		return CountryId;
	}
	public String getCountryName() {
		return CountryName;
	}
	public String getDesc() {
		return Desc;
	}
	public String getFeedUrl() {
		return FeedUrl;
	}
	public String getHeadUrl() {
		return HeadUrl;
	}
	public double getLat() {
		return Lat;
	}
	public long getLivePicId() {
		return LivePicId;
	}
	public double getLng() {
		return Lng;
	}
	public String getMinUrl() {
		return MinUrl;
	}
	public String getNickName() {
		return NickName;
	}
	public long getProvinceId() {
		return ProvinceId;
	}
	public String getProvinceName() {
		return ProvinceName;
	}
	public long getShotTimeMs() {
		return ShotTimeMs;
	}
	public int getStatus() {
		return Status;
	}
	public String getUrl() {
		return Url;
	}
	public long getUserId() {
		return UserId;
	}
	public void setAddressId(long addressId) {
		AddressId = addressId;
	}
	public void setAddressName(String addressName) {
		AddressName = addressName;
	}
	public void setAddressType(int addressType) {
		AddressType = addressType;
	}
	public void setCityId(long cityId) {
		CityId = cityId;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public void setContinentId(long continentId) {
		ContinentId = continentId;
	}
	public void setContinentName(String continentName) {
		ContinentName = continentName;
	}
	public void setCountryId(long countryId) {
		CountryId = countryId;
	}
	public void setCountryName(String countryName) {
		CountryName = countryName;
	}
	public void setDesc(String desc) {
		Desc = desc;
	}
	public void setFeedUrl(String feedUrl) {
		FeedUrl = feedUrl;
	}
	public void setHeadUrl(String headUrl) {
		HeadUrl = headUrl;
	}
	public void setLat(double lat) {
		Lat = lat;
	}
	public void setLivePicId(long livePicId) {
		LivePicId = livePicId;
	}
	public void setLng(double lng) {
		Lng = lng;
	}
	public void setMinUrl(String minUrl) {
		MinUrl = minUrl;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public void setProvinceId(long provinceId) {
		ProvinceId = provinceId;
	}
	public void setProvinceName(String provinceName) {
		ProvinceName = provinceName;
	}
	public void setShotTimeMs(long shotTimeMs) {
		ShotTimeMs = shotTimeMs;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public void setUserId(long userId) {
		UserId = userId;
	}
}
