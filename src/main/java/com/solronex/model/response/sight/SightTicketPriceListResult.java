/*
 * Holds a sight's ticket price list on three levels. Data carries the price groups and a total
 * count, and each group carries typeName, desc, discount and lowelPrice plus its tickets. Each
 * ticket carries its ids, prices, supplier, cash-back text and activity items.
 */
package com.solronex.model.response.sight;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class SightTicketPriceListResult extends BaseResult {
	public static final String TAG = "SightTicketPriceListResult";
	
	private static final long serialVersionUID = 1L;

	public SightTicketPriceListData data;

	public static class SightTicketPriceListData implements BaseData {
		private static final long serialVersionUID = 1L;
		/**
		 * Unlike the suggestion list, priceList, tickets and activitys get no default, so each one
		 * stays null when the response does not set it.
		 */
		public ArrayList<SightPriceItem> priceList;
		public int totalCount;
	}

	public static class SightPriceItem implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public String typeName;
		public String desc;
		public String discount;
		public String lowelPrice;
		public ArrayList<SightTicket> tickets;
	}

	public static class SightTicket implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public String pid;
		public String priceId;
		public String classfiy;
		public String marketPrice;
		public String qunarPrice;
		public String supplierName;
		public String cashBackDesc;
		public ArrayList<SightActivityItem> activitys;
		public String extra;
		public int ticketType;
		public boolean showTopLine;
		public String bookingUrl;

	}
}
