package com.solronex.view.open;

import com.solronex.model.response.open.LocalifeTabResult$Locations;

import java.io.Serializable;

/**
 * Click payload tagged on each cell. value is the shown text, or null for TYPE_MORE. locations is
 * set only on city and description cells.
 */
public class LocalLifePlaceCloud$DataCarrier implements Serializable {
	private static final long serialVersionUID = 1L;
	
	final static int TYPE_CITY = 0;
	final static int TYPE_DESC = 1;
	final static int TYPE_HOT_CITY = 2;
	final static int TYPE_MORE = 3;

	private final int type;
	private final String value;
	/**
	 * Not final, so the chained setLocations call can fill it in after create.
	 */
	private LocalifeTabResult$Locations locations;
	
	private LocalLifePlaceCloud$DataCarrier(int type, String value) {
		this.type = type;
		this.value = value;
	}

	public static LocalLifePlaceCloud$DataCarrier create(int type, String value) {
		return new LocalLifePlaceCloud$DataCarrier(type, value);
	}
	
	public final LocalifeTabResult$Locations getLocations() {
		return locations;
	}
	
	public final LocalLifePlaceCloud$DataCarrier setLocations(LocalifeTabResult$Locations locations) {
		this.locations = locations;
		return this;
	}
	
	public final boolean isCityType() {
		return type == TYPE_CITY;
	}

	public final boolean isDescType() {
		return type == TYPE_DESC;
	}

	public final boolean isHotCityType() {
		return type == TYPE_HOT_CITY;
	}

	public final boolean isMoreType() {
		return type == TYPE_MORE;
	}
	
	public final String getValue() {
		return value;
	}
}
