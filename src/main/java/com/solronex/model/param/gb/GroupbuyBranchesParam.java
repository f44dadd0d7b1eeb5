/*
 * Request for branch stores by product id, location and city; all three start null, and a missing
 * id widens the result to the whole city.
 */
package com.solronex.model.param.gb;

import com.solronex.model.param.BaseCommonParam;

public class GroupbuyBranchesParam extends BaseCommonParam{

    public static final String TAG = "GroupbuyBranchesParam";
    
	private static final long serialVersionUID = 1L;

	/** 产品id 【不传，返回该城市下所有支持的二维码的门店列表】 **/
    public String id;
    
    /** 经纬度 **/
    public String location;
    
    /** 城市 **/
    public String city;
}
