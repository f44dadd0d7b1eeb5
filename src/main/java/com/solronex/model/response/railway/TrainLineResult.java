/*
 * Models a train route response, where data holds a list of TrainLine entries, each with its
 * number, type, prices and an ordered list of Station stops. Every field below data has an
 * initializer, so new objects hold "" and empty lists rather than nulls; only the top-level data
 * field starts null.
 */
package com.solronex.model.response.railway;

import com.solronex.model.param.railway.RailwayConstants;
import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class TrainLineResult extends BaseResult {
	public static final String TAG = "TrainLineResult";
	private static final long serialVersionUID = 1L;

	public TrainLineData data;


	public static class TrainLineData implements BaseData {
		private static final long serialVersionUID = 1L;

		public ArrayList<TrainLine> trains = new ArrayList<TrainLine>();

	}

	public static class TrainLine implements JsonParseable {

		private static final long serialVersionUID = 1L;

		public String trainNumber = "";
		public String trainType = "";
		/**
		 * Holds several price strings per train in a list, rather than a single value.
		 */
		public ArrayList<String> price = new ArrayList<String>();
		public String time = "";
		public String mileage = "";
		public String direct = "";
		public String extra = "";
		public String intervalTime = "";

		public ArrayList<Station> stations = new ArrayList<Station>();
	}

	public static class Station implements JsonParseable {

		private static final long serialVersionUID = 1L;

		public String no = "";
		public String name = "";
		public String depTime = "";
		public String arrTime = "";
		public String stayTime = "";
		public String date = "";
		/**
		 * Each new stop starts with selected set to the RailwayConstants.StateType constant
		 * ENANBLE.
		 */
		public RailwayConstants.StateType selected = RailwayConstants.StateType.ENANBLE;
	}


}
