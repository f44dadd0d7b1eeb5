/*
 * Holds the parsed response for a placed sight order, with the shared response fields in the base
 * result and the order itself in data. The nested order data reuses the passenger type from the
 * order-detail response and embeds a full pre-order data object, so the booking rules travel with
 * the order.
 */
package com.solronex.model.response.sight;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;
import com.solronex.model.response.pay.PayInfo;

import java.util.ArrayList;

public class SightOrderResult extends BaseResult {
	public static final String TAG = "SightOrderResult";
	private static final long serialVersionUID = 1L;

	public SightOrderData data;

	public static class SightOrderData implements BaseData {
		private static final long serialVersionUID = 1L;
		public String orderId;
		public int orderCount;
		public String ticketName;
		public String orderStatusDesc;
		public String contactName;
		public String contactPhone;
		public String price;
		public PayInfo payInfo;
		public String orderTime;
		public String bookSuccessDesc;
		public ArrayList<SightOrderDetailResult.Passenger> passengers;
		public boolean needPay;
		public String supplierName;
		public String supplierId;
		public boolean isLocal;
		public int loginStatus;
		public SightPreOrderResult.SightPreOrderData sightPreOrderData;
	}
}
