/*
 * Wraps the server reply to a bind-bank-card request: a success message, an order number and a
 * flag in a nested BindCardData.
 */
package com.solronex.model.response.pay;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable.BaseData;

/**
 *         绑定银行卡结果
 */
public class BindCardResult extends BaseResult{
	
	public static class BindCardData implements BaseData {
		private static final long serialVersionUID = 1L;

        public String successMsg;
        
        public String successOrderNo;
        
        /**
         * Starts as true, so the order link stays enabled unless the reply sets the flag to false.
         */
        public boolean isNeedOrderLink=true;
		
	}

	
	private static final long serialVersionUID = 1L;
	
	public BindCardData data;
	
	public static final String TAG="BindCardResult";

}
