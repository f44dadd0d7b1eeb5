/*
 * Wraps the response after a payment is posted; its data gives the total price, order number and
 * order status.
 */
package com.solronex.model.response.pay;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

public class TTSPostPayResult extends BaseResult {
	@SuppressWarnings("unused")
	public static final String TAG = "TTSPostPayResult";
	private static final long serialVersionUID = 1L;
	
	public TTSPostPayData data;
	
	public static class TTSPostPayData implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public String tprice; 
		public String orderNo;
		public String orderStatus;
		
		/**
		 * Stores the given total into tprice, which TTSPayResult's converting constructor copies
		 * into its price.
		 */
		public void setTotalPrice(String totalPrice) {
			this.tprice = totalPrice;
		}
	}
}
