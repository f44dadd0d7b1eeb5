/*
 * Serializable flight summary. It holds outbound and return FlightInfo in go and back, the lists
 * ginfos, binfos and finfo, and the further slots binfo, binfo1 and binfo2, plus price, cabin, tax
 * and transfer text.
 */
package com.solronex.model.response.flight;

import java.io.Serializable;
import java.util.List;

public class Flight implements Serializable{
	/**
	 * Fixed explicit id; changing it makes previously serialized Flight objects fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 6270634963307802812L;
	public String flightKey;
	public FlightInfo go;
	public FlightInfo back;
	public String minPrice;
	public String discountStr;
	public boolean isReaded;
	public int type;
	
	/** 去程信息 */
	public List<FlightInfo> ginfos;
	/** 返程信息 */
	public List<FlightInfo> binfos;
	
	/** 去 */
	public String goFlightTime;
	/** 返 */
	public String backFlightTime;
	
	public FlightInfo binfo;
	public FlightInfo binfo1;
	public FlightInfo binfo2;
	
	/** 中转地 */
	public String transCity;
	/** 中转时间 */
	public String transTime;
	public int crossDays;
	
	public List<FlightInfo> finfo;
	public String cabinDesc;
	/** 高端舱 */
	public String seniorCabinDesc;
	
	public int tax;
	/** 税额解释 */
	public String taxNotice;
	
	/**
	 * 飞行
	 */
	public String flightTime;

	
}
