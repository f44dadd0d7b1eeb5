package com.solronex.model.response.car;

import com.solronex.utils.JsonParseable;

public class CarOrderDetailResult$ReceiptInfo implements JsonParseable {
	private static final long serialVersionUID = 1L;
	/**
	 * With empty-string defaults, fields missing from the data read as empty rather than null.
	 */
	public String receiptContent = "";
	public String dispatchType = "";
	public String receiptType = "";
	public String userName = "";
	public String userPhone = "";
	public String address = "";
	public String postcode = "";
}
