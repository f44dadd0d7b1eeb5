/*
 * Request holder carrying a wrapper ID, user identity, vendor and detail order info, and integer
 * pay and order types.
 */
package com.solronex.model.param.hotel;

import com.solronex.model.param.BaseParam;

public class HotelOTADocsParam extends BaseParam {
	private static final long serialVersionUID = -7448095840821969289L;
	public String wrapperID;	
	public String userName;
	public String uuid;
	public String userId;
	public String vendorOrderInfo;
	public String detailOrderInfo;
	public int	  payType;
	public int	  orderType;
}
