/*
 * Holds transit routes between dep and arr as three MLineInfo lists named by price, mileage and
 * time, plus a list of transitPlan strings. It implements JsonParseable rather than extending
 * BaseResult, and all its lists start empty.
 */
package com.solronex.model.response.railway;

import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class TransitLines implements JsonParseable {
	private static final long serialVersionUID = 1L;

	public String dep = "";
	public String arr = "";

	public ArrayList<TrainLineCommon.MLineInfo> trainByPrice = new ArrayList<TrainLineCommon.MLineInfo>();
	public ArrayList<TrainLineCommon.MLineInfo> trainByMileage = new ArrayList<TrainLineCommon.MLineInfo>();
	public ArrayList<TrainLineCommon.MLineInfo> trainByTime = new ArrayList<TrainLineCommon.MLineInfo>();
	public ArrayList<String> transitPlan = new ArrayList<String>();

}
