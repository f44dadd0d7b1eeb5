/*
 * Plain holder for one located address with its area, city and country ids and names, read and
 * written through getters and setters.
 */
package com.solronex.lvtu.model;

public class BatchLocateResult {
	/**
	 * Fields have package access, so other classes in this package can read or change them without
	 * going through the setters.
	 */
	long AddressId;
	long AreaId;
	String AreaName;
	long CityId;
	String CityName;
	/**
	 * Unlike the other ids, the country id is a boxed Long and stays null until set, while the
	 * primitive ids read as 0.
	 */
	Long CountryId;
	String CountryName;
	String Name;

	public long getAddressId() {
		return AddressId;
	}

	public long getAreaId() {
		return AreaId;
	}

	public String getAreaName() {
		return AreaName;
	}

	public long getCityId() {
		return CityId;
	}

	public String getCityName() {
		return CityName;
	}

	public Long getCountryId() {
		return CountryId;
	}

	public String getCountryName() {
		return CountryName;
	}

	public String getName() {
		return Name;
	}

	public void setAddressId(final long addressId) {
		AddressId = addressId;
	}

	public void setAreaId(final long areaId) {
		AreaId = areaId;
	}

	public void setAreaName(final String areaName) {
		AreaName = areaName;
	}

	public void setCityId(final long cityId) {
		CityId = cityId;
	}

	public void setCityName(final String cityName) {
		CityName = cityName;
	}

	public void setCountryId(final Long countryId) {
		CountryId = countryId;
	}

	public void setCountryName(final String countryName) {
		CountryName = countryName;
	}

	public void setName(final String name) {
		Name = name;
	}
}
