/*
 * Serializable holder that pairs two FlightDetail lists, ginfos and binfos, with a minimum price
 * carried as a string rather than a number.
 */
package com.solronex.model.response.flight;

import java.io.Serializable;
import java.util.ArrayList;

public class FlightInterRoundTrainList implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 单程列表
	 */
	public ArrayList<FlightDetail> ginfos;
	/**
	 * 回程列表
	 */
	public ArrayList<FlightDetail> binfos;
	/**
	 * 往返最低价格
	 */
	public String minPrice;

}
