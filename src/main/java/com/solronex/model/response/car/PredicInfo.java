/*
 * Holds a price estimate: distance and time predictions, the separate fee parts and the predicted
 * total.
 */
package com.solronex.model.response.car;

import com.solronex.utils.JsonParseable;

public class PredicInfo implements JsonParseable {
	private static final long serialVersionUID = 1L;
	public static final String TAG = PredicInfo.class.getSimpleName();

	/** 预计公里数 */
	public double predicDistance;
	/** 起步价 */
	public double startFee;
	/** 超里程费用 */
	public double extraDistanceFee;
	/** 预计耗时 */
	public double predicTimeLength;
	/** 空驶费用 */
	public double idleDriveFee;
	/** 夜间费用 */
	public double nightFee;
	/** 预估价格 */
	public double predicPrice;
	/** 超时费用 */
	public double extraTimeFee;
}
