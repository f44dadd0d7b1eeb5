/*
 * Response for linking orders. data carries succlist and faillist as lists of strings, each
 * initialized empty so they stay non-null when omitted.
 */
package com.solronex.model.response.flight;

import java.util.List;
import java.util.ArrayList;
import com.solronex.model.response.BaseResult;

/**
 * 机票订单关联 结果
 */
public class FlightOrderLinkResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public FlightOrderLinkResult.TTSOrderLinkData data;

    /**
 * 机票订单关联 数据
 * 
 */
    public static class TTSOrderLinkData implements BaseResult.BaseData {

	private static final long serialVersionUID = 1L;

	public List<String> succlist = new ArrayList<String>();

	public List<String> faillist = new ArrayList<String>();
    }
}
