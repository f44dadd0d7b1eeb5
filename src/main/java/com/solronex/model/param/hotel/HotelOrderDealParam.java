/*
 * Request for an operation on one order, selected by op, with free-form params, contact phone and
 * user identity.
 */
package com.solronex.model.param.hotel;

import com.solronex.model.param.BaseCommonParam;

public class HotelOrderDealParam extends BaseCommonParam {
	private static final long serialVersionUID = 1L;
	public String orderNo;	
	public String wrapperId;
	public int op;
	public String params;
	public String contactPhone;
	public String userName;
	public String uuid;
	public String extra;	
}
