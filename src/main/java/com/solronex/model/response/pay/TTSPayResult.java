/*
 * Holds the outcome of a payment: amount, phone, result code and message, card details, bind-card
 * text, recommendations and status fields. The price field gets its value in one of three ways:
 * its empty default, setAmount, or a TTSPostPayResult's tprice.
 */
package com.solronex.model.response.pay;

import com.solronex.model.response.BaseResult;
import com.solronex.model.response.misc.BizRecommendResult.Recommend;

import java.util.ArrayList;

public class TTSPayResult extends BaseResult {
	public static final String TAG = "TTSPayResult";
	private static final long serialVersionUID = 1L;
	public String amount;
	public String phone;
	public String payResultCode;
	public String payResultMsg;
	
	public String bankName;
	public String bankCard;
	
	public String orderLine;
	
	public String bindCardDesc;
	public String bindCardRule;
	public String bindCardActivities;
	
	//推荐
	public ArrayList<Recommend> recommends;
	
	public boolean flag = false;
	
	public String status = "";
	public String statusmsg = "";
	public String price = "";
	
	public boolean isChecked;
	public String serialNumber = "";

	// stores the given amount into price, not into amount
	public void setAmount(String amount) {
		this.price = amount;
	}
	
	public TTSPayResult() {
		
	}
	
	/**
	 * Reads toPostPayResult.data.tprice, so both the argument and its data must be non-null.
	 */
	public TTSPayResult(TTSPostPayResult toPostPayResult) {
		this.price = toPostPayResult.data.tprice;
	}
}
