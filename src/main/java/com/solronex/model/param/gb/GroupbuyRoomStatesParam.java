/*
 * Room availability request between the from and to dates for order seq; param is preset to room,
 * and roomTypes left null means all rooms.
 */
package com.solronex.model.param.gb;

import com.solronex.model.param.BaseCommonParam;

public class GroupbuyRoomStatesParam extends BaseCommonParam{

    public static final String TAG = "GroupbuyRoomStatesParam";
    
	private static final long serialVersionUID = 1L;

	/** 开始日期 **/
    public String from;
    
    /** 结束日期 **/
    public String to;
    
    /** room，**/
    public String param = "room";
    
    /** 是否只查询部分房间，用逗号隔开，如果不填，默认查询全部房间
     * （目前团详情和房间不能同时展示，保留字段） **/
    public String roomTypes;
    
    /** 订单seq 序号 **/
    public String seq;
}
