/*
 * Response model whose only payload is one url string inside data. It is null when the response
 * omits it, and nothing here checks the address.
 */
package com.solronex.model.response.flight;

import com.solronex.model.response.BaseResult;

/**
 * 机票订单退改签webview地址 结果
 */
public class FlightOrderTGQ2WapResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	public FlightOrderTGQ2WapResult.FlightOrderTGQ2WapData data;

    /**
 * 机票订单退改签webview地址 数据
 * 
 */
    public static class FlightOrderTGQ2WapData implements BaseResult.BaseData {

	private static final long serialVersionUID = 1L;

	public String url;
    }
}
