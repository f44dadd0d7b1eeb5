/*
 * Models a station search response, where data holds a count, a tips string, a TrainFilter and a
 * list of TrainInfo, each with its own TicketInfo list. These nested TicketInfo and TrainInfo
 * types resemble TrainLineCommon.TicketInfo and SLineInfo but are distinct types, so values must
 * be copied field by field between them.
 */
package com.solronex.model.response.railway;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class TrainStaResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public TrainStaData data;
	public static class TrainStaData implements BaseData {

		private static final long serialVersionUID = 1L;

		/**
		 * Kept apart from trains.size(), and nothing here keeps the two in step.
		 */
		public int count = 0;
		public String warmTips = "";
		public TrainLineCommon.TrainFilter filter = new TrainLineCommon.TrainFilter();
		public ArrayList<TrainInfo> trains = new ArrayList<TrainInfo>();

	}

	public static class TicketInfo implements JsonParseable {

		private static final long serialVersionUID = 1L;

		/**
		 * Both strings start as "", unlike TrainLineCommon.TicketInfo, where they start null.
		 */
		public String type = "";
		public String price = "";

	}

	public static class TrainInfo implements JsonParseable {

		private static final long serialVersionUID = 1L;

		public String trainNumber = "";
		/**
		 * Spelled trainType here but traintype in SLineInfo, so code mapping between the two must
		 * match each name.
		 */
		public String trainType = "";
		public String dStation = "";
		public boolean dStationInfo = false;
		public String dCity = "";
		public String dTime = "";
		public String aStation = "";
		public boolean aStationInfo = false;
		public String aCity = "";
		public String aTime = "";
		public String time = "";
		public String dayAfter = "";
        public String extra = "";

		public ArrayList<TicketInfo> ticketInfos = new ArrayList<TicketInfo>();

	}
}
