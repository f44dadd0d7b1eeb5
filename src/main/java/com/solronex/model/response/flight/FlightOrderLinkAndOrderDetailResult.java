/*
 * Response wrapper whose data nests a whole FlightOrderDetailResult. The detail's own data
 * therefore sits two levels below this result.
 */
package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;

/**
 * 机票订单link+机票订单详情 结果
 */
public class FlightOrderLinkAndOrderDetailResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public FlightOrderLinkAndOrderDetailResult.FlightOrderDetailData data;

    /**
 * 机票订单link+机票订单详情 数据
 * 
 */
    public static class FlightOrderDetailData implements BaseResult.BaseData {

	private static final long serialVersionUID = 1L;

	public FlightOrderDetailResult orderDetail;
    }
}
