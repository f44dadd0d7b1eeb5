/*
 * Groups railway line records shared by other responses. TrainFilter holds six lists of name and
 * value options, used by TrainStaResult and TransitLinesMore. SLineInfo describes one train with
 * its TicketInfo list, and MLineInfo bundles several SLineInfo trains into one transit route with
 * price, mileage and time strings. TransitLines and TransitLinesMore keep lists of MLineInfo.
 */
package com.solronex.model.response.railway;

import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

/**
 * Has no fields or methods of its own and only scopes the nested types.
 */
public class TrainLineCommon {

	public static class FNameValue implements JsonParseable{

		private static final long serialVersionUID = 1L;

		public String name;
		public String value;

	}

	public static class TrainFilter implements JsonParseable{

		private static final long serialVersionUID = 1L;

		public ArrayList<FNameValue> trainType;
		public ArrayList<FNameValue> station;
		public ArrayList<FNameValue> stationType;
		public ArrayList<FNameValue> deptTimeRange;
		public ArrayList<FNameValue> arriTimeRange;
		public ArrayList<FNameValue> ticketType;

		/**
		 * Creates all six lists empty, so a newly built filter has no null list and callers can
		 * add to any of them at once.
		 */
		public TrainFilter(){
			trainType = new ArrayList<FNameValue>();
			station = new ArrayList<FNameValue>();
			stationType = new ArrayList<FNameValue>();
			deptTimeRange = new ArrayList<FNameValue>();
			arriTimeRange = new ArrayList<FNameValue>();
			ticketType = new ArrayList<FNameValue>();
		}
	}

	public static class TicketInfo implements JsonParseable {

		private static final long serialVersionUID = 1L;

		/**
		 * Neither field has an initializer, so both start null, unlike TrainStaResult.TicketInfo,
		 * where they start as "".
		 */
		public String type;
		public String price;

	}

	public static class SLineInfo implements JsonParseable{

		private static final long serialVersionUID = 1L;

		public String trainNumber = "";
		public String traintype = "";
		public String dStation = "";
		/**
		 * Both of these booleans start false.
		 */
		public boolean dStationInfo = false;
		public String dCity = "";
		public String dTime = "";
		public String aStation = "";
		public boolean aStationInfo = false;
		public String aCity = "";
		public String aTime = "";
		public String time = "";
		public String dayAfter = "";
		/**
		 * The only String in SLineInfo left null; every other String starts as "".
		 */
		public String extra;
		public String trainStatus = "";
		public String trainStatusDes = "";
		public String remainTicket = "";
		/**
		 * An int, so it reads 0 until set.
		 */
		public int remainTicketColor;

		public ArrayList<TicketInfo> ticketInfos = new ArrayList<TicketInfo>();

	}

	public static class MLineInfo implements JsonParseable {

		private static final long serialVersionUID = 1L;

		public String price = "";// 价格
		public String mileage = "";// 公里
		public String time = "";// 时间
		public String transCity = "";// 途径城市
		/**
		 * Starts false for each new route.
		 */
		public boolean isShow = false;
		public ArrayList<SLineInfo> trains = new ArrayList<SLineInfo>();

	}
}
