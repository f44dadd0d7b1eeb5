/*
 * Pages reservation records by an id list and a queryTime, with a start offset of 0 and a count of
 * 15 by default, plus a from marker.
 */
package com.solronex.model.param.flight;

import com.solronex.model.param.BaseCommonParam;

public class FlightReserveDetailParam extends BaseCommonParam {

	private static final long serialVersionUID = 1L;
	
	public String id = "";//预订记录ID：多个用逗号隔开
    public String queryTime = "";//未过期的数据开始时间：默认为9位，如155304951  5位时间戳， 4位随机数
    public int start = 0;//开始位置
    public int count = 15;//请求条数
    public String from;//来自push
}
