/*
 * Serializable record of one agent's offer for a flight. Most strings start empty rather than
 * null, but connectRatio, taxNotice, it, refreshtime, seq, discount, ticketTime and sas start
 * null, so readers must check those.
 */
package com.solronex.model.response.flight;

import java.io.Serializable;
import java.util.ArrayList;

public class FlightAgent implements Serializable {
	private static final long serialVersionUID = 1L;
	public String wrapperId = "";
	/**
	 * Starts at -1 rather than 0, so an unset star value stays distinguishable from a zero one.
	 */
	public float star = -1;
	public String name = "";
	public String phone = "";
	public String serviceTime = "";
	public String pay = "";
	public String tgq = "";
	public String price = "";
	/**
	 * Marked deprecated, so each use draws a compiler warning.
	 */
	@Deprecated
	public String bookingUrl = "";
	public String bu = "";
	public String afee = "";
	public String logo = "";
	public String cabin = "";
	public String domain = "";
	public String discountStr = "";
	public int vendorType = 0;
	
    public boolean isApply = false;
	public String tag = "";
	public String policyId = "";
	public int workstatus;
	/** 最贵卖价(最贵价) */
	public String maxSellPrice = "";
	/** 最低卖价(最低价) */
	public String minSellPrice = "";
	public String printPrice = "";
	public boolean isFtf;
	public boolean isRtf;
	public String slyxTimeLimit = "";
	public String slyxTip = "";
	public String connectRatio;
	public String backCabin = "";
	public String cabinDesc = "";
    public int tax = 0;
    public String taxNotice;
    public String it;
    /** 是否优惠 */
    public boolean promotion;
    /** 是否特惠 */
    public boolean preferential;
    /** 是否顺路优选 */
    public boolean slyx;
    public String refreshtime;
    public String seq;
    public String discount;
    /**
     * Declared as ArrayList, not List, so another List type must be copied into an ArrayList
     * before it can be assigned here.
     */
    public ArrayList<String> sas;
    public String ticketTime;
    public int waptts;
	
}
