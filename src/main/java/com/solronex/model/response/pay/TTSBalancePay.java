/*
 * Describes a balance payment offer: balance, menu text, suffix, warm-tip text and a list of
 * Internal payment options. Each option has id, name, order number, pay type, pay URL, extra data
 * and vendor id.
 */
package com.solronex.model.response.pay;

import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class TTSBalancePay implements JsonParseable {

	public static class Internal implements JsonParseable {

		private static final long serialVersionUID = 1L;

		public String				goodPoint;

		public int					internalId;

		public String				name;

		public int					orderNum;

		public String				payType;

		public String				payUrl;

		public String				extra;

		public int					venderId;
	}

	private static final long serialVersionUID = 1L;

	public double				balance		= 0;

	public String				menu;

	public String				menuSuffix;

	public String				warmTip;

	/**
	 * Holds Internal entries, and it stays null unless the input includes them.
	 */
	public ArrayList<Internal>	internalList;
}
