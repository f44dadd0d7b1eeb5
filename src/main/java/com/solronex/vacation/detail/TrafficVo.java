/*
 * Holds one traffic record with underscore-named fields: ids, direction, type, cities, times,
 * airports, number, train data, gathering data, seat count, order, an old-data flag and an
 * operation timestamp. Besides plain accessors it offers getEncry_traffic_id, which passes
 * traffic_id through IdEncryptor and yields null when that throws. old_data is an int here, while
 * TrafficInfo keeps its old-data flag as a boolean.
 */
package com.solronex.vacation.detail;

import com.solronex.utils.JsonParseable;
import com.solronex.vacation.util.IdEncryptor;

import java.sql.Timestamp;

public class TrafficVo implements JsonParseable {

	private static final long serialVersionUID = 1L;

	/** 交通数据ID */
	private int traffic_id;
	
	/** 产品ID */
	private int product_id;
	
	/** 去程或返程 */
	private int go_or_back;
	
	/** 交通类型 */
	private String traffic_type;
	
	/**
	 * transfer is an int with default 0; nothing here limits its range.
	 */
	private int transfer;
	
	/** 出发城市 */
	private String dep_city;
	
	/** 出发时间 */
	private String dep_time;
	
	/** 抵达城市 */
	private String arr_city;
	
	/** 抵达时间 */
	private String arr_time;
	
	/** 抵达日期跨度标识 */
	private int arr_time_flag;
	
	/** 出发机场 */
	private String dep_airport;
	
	/** 抵达机场 */
	private String arr_airport;
	
	/** 班次号 */
	private String number;
	
	/**
	 * Train model, seat and time are strings kept separately from the airport and city fields.
	 */
	private String train_model;
	
	/** 舱位信息 */
	private String train_seat;
	
	private String train_time;

	private String plan_type;
	
	/** 备注 */
	private String remarks;
	
	/** 集合时间 */
	private String gather_time;
	
	/** 集合地点 */
	private String gather_spot;
	
	/**
	 * info_complete is an int, not a boolean, so any value may be stored; it defaults to 0.
	 */
	private int info_complete;
	
	/** 停留说明 */
	private String stop_comment;
	
	/**
	 * seat_count and seq are ints defaulting to 0, and seq is stored as given with no uniqueness
	 * check.
	 */
	private int seat_count;
	private int seq;
	
	/** 交通主数据ID */
	private int traffic_main_id;
	
	/** 是否为旧数据 */
	private int old_data;
	/**
	 * The getter returns the stored Timestamp object itself, and Timestamp is mutable, so caller
	 * changes reach this record.
	 */
	private Timestamp main_operate_time;
	public String getArr_airport() {
		return arr_airport;
	}
	public String getArr_city() {
		return arr_city;
	}
	public String getArr_time() {
		return arr_time;
	}
	public int getArr_time_flag() {
		return arr_time_flag;
	}
	public String getDep_airport() {
		return dep_airport;
	}
	public String getDep_city() {
		return dep_city;
	}
	public String getDep_time() {
		return dep_time;
	}
	/** 返回加密之后的traffic_id */
	public String getEncry_traffic_id() {
		// Starts null, so null is returned unchanged if encryption fails.
		String encryId = null;
		try {
			// Encryption runs on the int id through the shared IdEncryptor instance; an id that
			// was never set is encrypted as 0.
			encryId = IdEncryptor.getInstance().encrypt(traffic_id);
		} catch (Exception e) {
			// Any exception is caught and printed to standard error rather than thrown, so callers
			// must handle a null result.
			e.printStackTrace();
		}
		return encryId;
	}
	public String getGather_spot() {
		return gather_spot;
	}
	public String getGather_time() {
		return gather_time;
	}
	public int getGo_or_back() {
		return go_or_back;
	}
	public int getInfo_complete() {
		return info_complete;
	}
	public Timestamp getMain_operate_time() {
		return main_operate_time;
	}
	public String getNumber() {
		return number;
	}
	public int getOld_data() {
		return old_data;
	}
	public String getPlan_type() {
		return plan_type;
	}
	public int getProduct_id() {
		return product_id;
	}
	public String getRemarks() {
		return remarks;
	}
	public int getSeat_count() {
		return seat_count;
	}
	public int getSeq() {
		return seq;
	}
	public String getStop_comment() {
		return stop_comment;
	}
	/**
	 * Underscore field names carry into accessor names such as getTraffic_id and setTraffic_id, so
	 * bean-style property lookups use names like traffic_id.
	 */
	public int getTraffic_id() {
		return traffic_id;
	}
	public int getTraffic_main_id() {
		return traffic_main_id;
	}
	public String getTraffic_type() {
		return traffic_type;
	}
	public String getTrain_model() {
		return train_model;
	}
	public String getTrain_seat() {
		return train_seat;
	}
	public String getTrain_time() {
		return train_time;
	}
	public int getTransfer() {
		return transfer;
	}
	public void setArr_airport(String arr_airport) {
		this.arr_airport = arr_airport;
	}
	public void setArr_city(String arr_city) {
		this.arr_city = arr_city;
	}
	public void setArr_time(String arr_time) {
		this.arr_time = arr_time;
	}
	public void setArr_time_flag(int arr_time_flag) {
		this.arr_time_flag = arr_time_flag;
	}
	public void setDep_airport(String dep_airport) {
		this.dep_airport = dep_airport;
	}
	public void setDep_city(String dep_city) {
		this.dep_city = dep_city;
	}
	public void setDep_time(String dep_time) {
		this.dep_time = dep_time;
	}
	public void setGather_spot(String gather_spot) {
		this.gather_spot = gather_spot;
	}
	public void setGather_time(String gather_time) {
		this.gather_time = gather_time;
	}
	/**
	 * go_or_back is stored as any int; which values mean outbound or return is not fixed here.
	 */
	public void setGo_or_back(int go_or_back) {
		this.go_or_back = go_or_back;
	}
	public void setInfo_complete(int info_complete) {
		this.info_complete = info_complete;
	}
	public void setMain_operate_time(Timestamp main_operate_time) {
		this.main_operate_time = main_operate_time;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public void setOld_data(int old_data) {
		this.old_data = old_data;
	}
	public void setPlan_type(String plan_type) {
		this.plan_type = plan_type;
	}
	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public void setSeat_count(int seat_count) {
		this.seat_count = seat_count;
	}
	public void setSeq(int seq) {
		this.seq = seq;
	}
	public void setStop_comment(String stop_comment) {
		this.stop_comment = stop_comment;
	}
	public void setTraffic_id(int traffic_id) {
		this.traffic_id = traffic_id;
	}
	public void setTraffic_main_id(int traffic_main_id) {
		this.traffic_main_id = traffic_main_id;
	}
	public void setTraffic_type(String traffic_type) {
		this.traffic_type = traffic_type;
	}
	public void setTrain_model(String train_model) {
		this.train_model = train_model;
	}
	public void setTrain_seat(String train_seat) {
		this.train_seat = train_seat;
	}
	public void setTrain_time(String train_time) {
		this.train_time = train_time;
	}
	public void setTransfer(int transfer) {
		this.transfer = transfer;
	}
}
