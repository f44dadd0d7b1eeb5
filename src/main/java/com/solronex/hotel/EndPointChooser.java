/*
 * Turns the point of interest chosen from a list of possible route ends into a Baidu map plan
 * node. It stores that node as the activity's end node and starts a route search of the type fixed
 * at construction.
 */
package com.solronex.hotel;

import android.content.DialogInterface;

import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.solronex.utils.map.BaseRouteActivity.RouteType;

import java.util.ArrayList;

/**
 * The chosen end of the route; the route is searched.
 */
public class EndPointChooser implements DialogInterface.OnClickListener {
	private final HotelDetailMapActivity activity;
	private final ArrayList<MKPoiInfo> ends;
	private final RouteType type;

	public EndPointChooser(HotelDetailMapActivity activity, ArrayList<MKPoiInfo> ends, RouteType type) {
		this.activity = activity;
		this.ends = ends;
		this.type = type;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MKPlanNode node = new MKPlanNode();
		// which indexes into ends, so the dialog's items must be in the same order as that list.
		node.name = ends.get(which).name;
		node.pt = ends.get(which).pt;
		// endNode is set before searchRoute is called, so the search runs with the newly chosen
		// end.
		activity.endNode = node;
		activity.searchRoute(type);
	}
}
