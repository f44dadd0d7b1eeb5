/*
 * Holds a product's detail sections in public fields: pickup, hotel, traffic, sights, other, and
 * two separate Visa sections.
 */
package com.solronex.vacation.detail;

import com.solronex.utils.JsonParseable;

public class DetailInfo implements JsonParseable {
	private static final long serialVersionUID = 1L;
	
	public Pickup PICKUP;
	public Hotel HOTEL;
	public TrafficsInfo TRAFFIC;
	public Sight SIGHT;
	public Visa VISA;
	public Visa VISA_WORK_PROCESS;
	public DetailOther OTHER;
}
