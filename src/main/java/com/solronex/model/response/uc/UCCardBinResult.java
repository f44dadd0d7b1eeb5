/*
 * Reply to a card-number prefix lookup. It names the bank and gives the links for the agreement,
 * for binding the card and for sending a phone code. needItems describes which extra inputs the
 * binding form must collect. The top level also carries its own status, message and flag beside
 * the data.
 */
package com.solronex.model.response.uc;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

public class UCCardBinResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public static final String TAG = "UCCardBinResult";
	public int status;
	public String statusmsg;
	public UCCardBinData data;
	public boolean flag;

	/**
	 * Describes one form input: its name, the request parameter it maps to and a validity value.
	 */
	public static class NeedItem implements JsonParseable {
		private static final long serialVersionUID = 1L;

		public String valid;
		public String name;
		public String paramName;
		public boolean orderNum;
	}

	/**
	 * Groups the optional inputs by field; a field left null means the reply described no such
	 * input.
	 */
	public static class NeedItems implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public NeedItem cvv2;
		public NeedItem expiredDate;
		public NeedItem loginName;
		public NeedItem phone;
		public NeedItem telCode;
	}

	public static class UCCardBinData implements JsonParseable {

		private static final long serialVersionUID = 1L;

		public String bankId;

		public String bankName;

		public int userStatus;

		public String userId;

		public String logoUrl;

		public String agreementUrl;

		public String httpsBandCardUrl;

		public String sendTelCodeUrl;

		public NeedItems needItems;
	}
}
