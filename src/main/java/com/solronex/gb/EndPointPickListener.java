/*
 * Item handler for the end-point chooser dialog; which is the index of the picked row in endPoi.
 */
package com.solronex.gb;

import android.content.DialogInterface;

import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.solronex.utils.map.BaseRouteActivity.RouteType;

import java.util.ArrayList;

/**
 * 路线查询有多个终点候选时选定终点，然后查路线。
 */
public class EndPointPickListener implements DialogInterface.OnClickListener {
	private final GroupbuyDetailMapActivity activity;
	private final ArrayList<MKPoiInfo> endPoi;
	private final RouteType requestType;

	public EndPointPickListener(GroupbuyDetailMapActivity activity, ArrayList<MKPoiInfo> endPoi, RouteType requestType) {
		this.activity = activity;
		this.endPoi = endPoi;
		this.requestType = requestType;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.endNode = new MKPlanNode();
		// which must be a valid index into endPoi, so the dialog items must be built from this
		// same list in the same order.
		activity.endNode.name = endPoi.get(which).name;
		activity.endNode.pt = endPoi.get(which).pt;
		// searchRoute reads endNode, which is why the node is filled in first.
		activity.searchRoute(requestType);
	}
}
