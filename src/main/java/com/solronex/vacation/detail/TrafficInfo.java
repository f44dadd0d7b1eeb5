/*
 * Holds one traffic leg for display, covering flight, bus and train details, gathering time and
 * place, seat data, an ordering seq and remarks. All times and places are plain strings with no
 * parsing, and every field is set and read through simple accessors.
 */
package com.solronex.vacation.detail;

import com.solronex.utils.JsonParseable;

public class TrafficInfo implements JsonParseable {
	private static final long serialVersionUID = 1L;

	/**
	 * 出发城市和抵达城市
	 */
	private String depCity;
	private String arrCity;

	/**
	 * 到达时间和出发时间
	 */
	private String arrTime;
	private String depTime;
	
	/**
	 * 出发和到达日期的跨度标识
	 */
	private int arrTimeFlag;
	
	/**
	 * 飞机型号
	 */
	private String model;

	/**
	 * 抵达机场名称
	 */
	private String arrAirport;
	private String depAirport;

	/**
	 * 航班号
	 */
	private String flightNo;

	/**
	 * 是否为航班
	 */
	private boolean isFlight;
	
	/**
	 * 是否为汽车
	 */
	private boolean isBus;
	/**
	 * busModel is just stored; it is not checked against isBus.
	 */
	private String busModel;
	
	/** 
	 * 是否为火车
	 */
	private boolean isTrain;
	/**
	 * Station names and the time and plan type strings are stored as given, with no check against
	 * the mode flags.
	 */
	private String arrStation;
	private String depStation;
	private String time;
	private String planType;
	
	/**
	 * 是否为旧数据
	 */
	private boolean isOldData;
	/**
	 * Gathering time and spot are free text strings, kept apart from depTime and depStation.
	 */
	private String gatherTime;
	private String gatherSpot;
	
	/**
	 * seatCount is an int defaulting to 0, kept apart from the seat class string below.
	 */
	private int seatCount;
	/**
	 * 座位等级
	 */
	private String seat;
	/**
	 * no is a separate string from flightNo; both are stored as given.
	 */
	private String no;
	
	/**
	 * 交通方式
	 */
	private int type;
	
	/**
	 * TrafficInfoComparator sorts on seq inside TosAndBacks sets, so two legs with equal seq
	 * collapse into one there; legs with seq 3 and 1 come out as 1 then 3.
	 */
	private int seq;
	private String remarks;
	public String getArrAirport() {
		return arrAirport;
	}
	public String getArrCity() {
		return arrCity;
	}
	public String getArrStation() {
		return arrStation;
	}
	public String getArrTime() {
		return arrTime;
	}
	public int getArrTimeFlag() {
		return arrTimeFlag;
	}
	public String getBusModel() {
		return busModel;
	}
	public String getDepAirport() {
		return depAirport;
	}
	public String getDepCity() {
		return depCity;
	}
	public String getDepStation() {
		return depStation;
	}
	public String getDepTime() {
		return depTime;
	}
	public String getFlightNo() {
		return flightNo;
	}
	public String getGatherSpot() {
		return gatherSpot;
	}
	public String getGatherTime() {
		return gatherTime;
	}
	public String getModel() {
		return model;
	}
	public String getNo() {
		return no;
	}
	public String getPlanType() {
		return planType;
	}
	public String getRemarks() {
		return remarks;
	}
	public String getSeat() {
		return seat;
	}
	public int getSeatCount() {
		return seatCount;
	}
	public int getSeq() {
		return seq;
	}
	public String getTime() {
		return time;
	}
	public int getType() {
		return type;
	}
	/**
	 * Boolean getters take the form isIsBus and setters setIsBus, so under JavaBean naming the
	 * property is isBus; the three mode flags are independent and can all be true or all false at
	 * once.
	 */
	public boolean isIsBus() {
		return isBus;
	}
	public boolean isIsFlight() {
		return isFlight;
	}
	public boolean isIsOldData() {
		return isOldData;
	}
	public boolean isIsTrain() {
		return isTrain;
	}
	public void setArrAirport(String arrAirport) {
		this.arrAirport = arrAirport;
	}
	public void setArrCity(String arrCity) {
		this.arrCity = arrCity;
	}
	public void setArrStation(String arrStation) {
		this.arrStation = arrStation;
	}
	public void setArrTime(String arrTime) {
		this.arrTime = arrTime;
	}
	public void setArrTimeFlag(int arrTimeFlag) {
		this.arrTimeFlag = arrTimeFlag;
	}
	public void setBusModel(String busModel) {
		this.busModel = busModel;
	}
	public void setDepAirport(String depAirport) {
		this.depAirport = depAirport;
	}
	public void setDepCity(String depCity) {
		this.depCity = depCity;
	}
	public void setDepStation(String depStation) {
		this.depStation = depStation;
	}
	public void setDepTime(String depTime) {
		this.depTime = depTime;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	public void setGatherSpot(String gatherSpot) {
		this.gatherSpot = gatherSpot;
	}
	public void setGatherTime(String gatherTime) {
		this.gatherTime = gatherTime;
	}
	public void setIsBus(boolean isBus) {
		this.isBus = isBus;
	}
	public void setIsFlight(boolean isFlight) {
		this.isFlight = isFlight;
	}
	public void setIsOldData(boolean isOldData) {
		this.isOldData = isOldData;
	}
	public void setIsTrain(boolean isTrain) {
		this.isTrain = isTrain;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public void setNo(String no) {
		this.no = no;
	}
	public void setPlanType(String planType) {
		this.planType = planType;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public void setSeat(String seat) {
		this.seat = seat;
	}
	public void setSeatCount(int seatCount) {
		this.seatCount = seatCount;
	}
	public void setSeq(int seq) {
		this.seq = seq;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setType(int type) {
		this.type = type;
	}
}
