package com.solronex.model.response.car;

import com.solronex.utils.JsonParseable;

public class CarOrderDetailResult$FeeInfo implements JsonParseable {
	private static final long serialVersionUID = 1L;
	/**
	 * The fee breakdown is stored as doubles. totalFee is a separate value and is not computed
	 * from the other items here.
	 */
	public double startFee;
	public double timeLength;
	public double extraTimeFee;
	public double extraTimeLength;
	public double extraDistanceFee;
	public double extraDistance;
	public double idleDriveFee;
	public double idleDriveDistance;
	public double nightFee;
	public double bridgeFee;
	public double distance;
	public double parkFee;
	public double highwayFee;
	public double airportServiceFee;
	public double otherFee;
	public double totalFee;
}
