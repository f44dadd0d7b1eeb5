/*
 * A voucher entry with its id, credit amount, and begin and end times, all held as strings.
 */
package com.solronex.model.response.gb;

import com.solronex.model.response.BaseResult;

public class GroupbuyVoucher extends BaseResult {


	private static final long serialVersionUID = 1L;

	public String id;

	public String credit;
	
	public String begin_time;
	
	public String end_time;
	
}
