/*
 * Models a station-to-station search response whose data can carry direct, transit and further
 * transit results side by side.
 */
package com.solronex.model.response.railway;

import com.solronex.model.response.BaseResult;

public class TrainSta2StaResult extends BaseResult {

	/**
	 * Holds the name of the data class rather than this class's own name.
	 */
	public static final String TAG = "TrainSta2StaData";
	private static final long serialVersionUID = 1L;

	public TrainSta2StaData data;
	public static class TrainSta2StaData implements BaseData {

		private static final long serialVersionUID = 1L;

		/**
		 * A boxed Integer, so null stays distinct from every number; the three result fields below
		 * also start null.
		 */
		public Integer searchType = null;
		public String warmTips = "";
		public DirectLines directTrainInfo = null;
		public TransitLines transitTrainInfo = null;
		public TransitLinesMore transitMoreTrainInfo = null;

	}

	

}
