package com.solronex.model.response.car;

import com.solronex.model.response.BaseResult$BaseData;

import java.util.ArrayList;

/**
 * Carries order ids only, not the merged orders themselves.
 */
public class CarOrderMergeResult$CarOrderMergeData implements BaseResult$BaseData {
	private static final long serialVersionUID = 1L;

	/** 合并成功的订单id列表 */
	public ArrayList<String> successIdList;
}
