/*
 * Holds a voucher list response: data carries the vouchers and a total count.
 */
package com.solronex.model.response.gb;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class GroupbuyVoucherListResult extends BaseResult{

	private static final long serialVersionUID = 1L;

	public static final String TAG = "GroupbuyVoucherListResult";

	
	public GroupbuyVoucherListData data ;

	public static class GroupbuyVoucherListData implements JsonParseable {

		private static final long serialVersionUID = 1L;


		public ArrayList<GroupbuyVoucher> vouchers ;

		/**
		 * total is set separately from vouchers, so nothing here keeps it equal to the list's
		 * size.
		 */
		public int total;
		
	}
}
