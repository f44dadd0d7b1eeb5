/*
 * Holds a count, a TrainFilter and a list of MLineInfo transit routes between dep and arr. It
 * extends BaseResult but is stored as a field of TrainSta2StaData.
 */
package com.solronex.model.response.railway;

import com.solronex.model.response.BaseResult;

import java.util.ArrayList;

public class TransitLinesMore extends BaseResult {
	
	private static final long serialVersionUID = 1L;

	public String dep = "";
	public String arr = "";
	public int count = 0;
	public TrainLineCommon.TrainFilter filter = new TrainLineCommon.TrainFilter();
	public ArrayList<TrainLineCommon.MLineInfo> transitTrains = new ArrayList<TrainLineCommon.MLineInfo>();

}
