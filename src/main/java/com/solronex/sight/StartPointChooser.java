/*
 * Handles a tap in a list dialog of candidate start points. The chosen point becomes the
 * activity's start node, then choosing the end point begins with the same route type.
 */
package com.solronex.sight;

import android.content.DialogInterface;

import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.solronex.utils.map.BaseRouteActivity.RouteType;

import java.util.ArrayList;

/** 起点有多个候选时选定一个，再确定终点。 */
class StartPointChooser implements DialogInterface.OnClickListener {
    private final SightDetailMapActivity activity;
    private final ArrayList<MKPoiInfo> startPoiList;
    private final ArrayList<MKPoiInfo> endPoiList;
    private final RouteType routeType;

    StartPointChooser(SightDetailMapActivity activity, ArrayList<MKPoiInfo> startPoiList,
                      ArrayList<MKPoiInfo> endPoiList, RouteType routeType) {
        this.activity = activity;
        this.startPoiList = startPoiList;
        this.endPoiList = endPoiList;
        this.routeType = routeType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row, so the dialog's items must be in startPoiList order.
        MKPlanNode node = new MKPlanNode();
        node.name = startPoiList.get(which).name;
        node.pt = startPoiList.get(which).pt;
        // Set first, so startNode already holds the choice when chooseEndNode runs.
        activity.startNode = node;
        activity.chooseEndNode(endPoiList, routeType);
    }
}
