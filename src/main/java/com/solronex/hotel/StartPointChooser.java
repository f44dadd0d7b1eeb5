/*
 * Turns the start candidate picked in a dialog into a Baidu map plan node, stores it on the
 * activity, and moves on to choosing the end point with the same route type.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.solronex.utils.map.BaseRouteActivity.RouteType;

import java.util.ArrayList;

/**
 * The chosen start of the route; then its end is chosen.
 */
public class StartPointChooser implements DialogInterface.OnClickListener {
	private final HotelDetailMapActivity activity;
	private final ArrayList<MKPoiInfo> starts;
	private final ArrayList<MKPoiInfo> ends;
	private final RouteType type;

	public StartPointChooser(HotelDetailMapActivity activity, ArrayList<MKPoiInfo> starts, ArrayList<MKPoiInfo> ends,
			RouteType type) {
		this.activity = activity;
		this.starts = starts;
		this.ends = ends;
		this.type = type;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Only the name and point are copied from the candidate; which indexes starts, so the
		// dialog must list the candidates in that order.
		MKPlanNode node = new MKPlanNode();
		node.name = starts.get(which).name;
		node.pt = starts.get(which).pt;
		activity.startNode = node;
		// The end candidates and the route type pass through unchanged to the next choice.
		activity.chooseEndPoint(ends, type);
	}
}
