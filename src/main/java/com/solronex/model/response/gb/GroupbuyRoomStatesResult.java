/*
 * Carries room states for one hotel: a seq and hotelId plus a list of rooms, each with a name and
 * an int array of states.
 */
package com.solronex.model.response.gb;

import com.solronex.model.response.BaseResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class GroupbuyRoomStatesResult extends BaseResult{

	private static final long serialVersionUID = 1L;

	public static final String TAG = "GroupbuyRoomStatesResult";
	public GroupbuyRoomStatesData data;

	public static class GroupbuyRoomStatesData {
		public ArrayList<Room> rooms;
		/**
		 * seq and hotelId start as empty strings, not null.
		 */
		public String seq = "";
		public String hotelId = "";


	}

	public static class Room implements  JsonParseable {
		private static final long serialVersionUID = 1L;
		//name:房型,
		//states:房型状态[是否足够，是否竞得，是否已下单]
		public String name;

		/**
		 * Nothing here fixes the array's length, so code indexing a position must check the length
		 * first.
		 */
		public int[] states;

	}
	
}
