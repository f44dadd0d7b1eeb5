/*
 * Parsed booking-page data for one hotel room plan: hotel, room and rate identifiers, policy
 * texts, a prefers list and one DatePrice. Every field is public and there is no behaviour.
 */
package com.solronex.model.response.hotel;

import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class BookInfo implements JsonParseable {
	private static final long serialVersionUID = 1L;
	public String cityName;
	public String hotelName;
	public String hotelId;
	public String hotelSeq;
	public String hotelAddress;
	public String roomName;
	public String roomId;
	public String bedType;
	public String breakfast;
	public String cancellation;
	public String reimbursement;
	public String bookingCode;
	public String wrapperId;
	public String planId;
	public String planName;
	public String webFree;
	public String otaPhone;
	public String hotelPhone;
	public String brandId;
	public String currency;

	public ArrayList<Prefers> prefers;
	public String hotelHeadImg;
	public String hotelType;
	public String hotelRemark;
	public String guestTypeCode;
	/**
	 * Both start at 0 until they are assigned.
	 */
	public int fee = 0;
	public int unitPrice = 0;

	public DatePrice datePrice;
	public int payType;

	/**
	 * One preferential item shown to the user: a name plus its description.
	 */
	public static class Prefers implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public String name;
		public String desc;
	}

	/**
	 * Price details for a single date. Prices are kept as strings; salePrice is the settlement
	 * price and price is the displayed one.
	 */
	public static class DatePrice implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public String date;
		public String salePrice;// 结算价 
		public String price;// 展示价
		public String cut;
		public String state;
	}

}
