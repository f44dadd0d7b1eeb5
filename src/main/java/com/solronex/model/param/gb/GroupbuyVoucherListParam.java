/*
 * Paged voucher list request for a user: status starts as "0", the usable state, and paging uses
 * start with count 15 by default.
 */
package com.solronex.model.param.gb;

import com.solronex.model.param.BaseCommonParam;

public class GroupbuyVoucherListParam extends BaseCommonParam{

    public static final String TAG = "GroupbuyVoucherListParam";
    
	private static final long serialVersionUID = 1L;

	/** 状态，0为可用状态 **/
    public String status = "0";
    
    public String uname;
    
    public String uuid;
    
    public int start;
    
    public int count = 15;
}
