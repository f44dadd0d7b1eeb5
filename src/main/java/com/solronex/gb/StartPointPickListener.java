/*
 * Handles the pick among several route start candidates. It stores the chosen candidate as the
 * activity's start node, then moves on to choosing the end point with the same route type.
 */
package com.solronex.gb;

import android.content.DialogInterface;

import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.solronex.utils.map.BaseRouteActivity.RouteType;

import java.util.ArrayList;

/**
 * 路线查询有多个起点候选时选定起点，再选终点。
 */
public class StartPointPickListener implements DialogInterface.OnClickListener {
	private final GroupbuyDetailMapActivity activity;
	private final ArrayList<MKPoiInfo> startPoi;
	private final ArrayList<MKPoiInfo> endPoi;
	private final RouteType requestType;

	public StartPointPickListener(GroupbuyDetailMapActivity activity, ArrayList<MKPoiInfo> startPoi,
			ArrayList<MKPoiInfo> endPoi, RouteType requestType) {
		this.activity = activity;
		this.startPoi = startPoi;
		this.endPoi = endPoi;
		this.requestType = requestType;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// A fresh node replaces any earlier start.
		activity.startNode = new MKPlanNode();
		// which is the row index in the dialog, so the dialog rows must be listed in the same
		// order as startPoi.
		activity.startNode.name = startPoi.get(which).name;
		activity.startNode.pt = startPoi.get(which).pt;
		activity.chooseEndPoint(endPoi, requestType);
	}
}
