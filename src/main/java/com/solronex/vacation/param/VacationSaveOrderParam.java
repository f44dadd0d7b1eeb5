/*
 * Save-order request holding product ids, contact details, one map per traveller, adult, child,
 * room and taocanCount counts, and visa info; orderSource defaults to the ANDROID constant.
 */
package com.solronex.vacation.param;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VacationSaveOrderParam extends VacationBaseParam {
	public static final String TAG = "VacationSaveOrderParam";
	private static final long serialVersionUID = 1L;

	public String pId;
	public String tId;
	public String uuid;
	public String contactName;
	public String contactPhone;
	public String contactId;
	public String contactComment;
	/**
	 * Starts as an empty list, so travellers can be appended directly; each traveller is a
	 * free-form map from keys to values.
	 */
	public List<Map<String, Object>> travellers = new ArrayList<Map<String, Object>>();
	public int adultCount;
	public int childCount;
	public int roomCount;
	public int taocanCount;
	public boolean isSpellRoom;
	public static final String ANDROID = "android";
	public String orderSource = ANDROID;
	public Map<String, Object> visaInfo = new HashMap<String, Object>();

}
