/*
 * When the route end point has several candidates, the dialog's chosen item becomes the end node
 * and the route search for the stored route type starts.
 */
package com.solronex.sight;

import android.content.DialogInterface;

import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.solronex.utils.map.BaseRouteActivity.RouteType;

import java.util.ArrayList;

/** 终点有多个候选时选定一个，然后开始查路线。 */
class EndPointChooser implements DialogInterface.OnClickListener {
    private final SightDetailMapActivity activity;
    private final ArrayList<MKPoiInfo> poiList;
    private final RouteType routeType;

    EndPointChooser(SightDetailMapActivity activity, ArrayList<MKPoiInfo> poiList, RouteType routeType) {
        this.activity = activity;
        this.poiList = poiList;
        this.routeType = routeType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MKPlanNode node = new MKPlanNode();
        // which is the index of the tapped dialog item, so poiList must be in the same order as
        // the items shown.
        node.name = poiList.get(which).name;
        node.pt = poiList.get(which).pt;
        // The end node is set before the search starts so that startRouteSearch uses the chosen
        // point.
        activity.endNode = node;
        activity.startRouteSearch(routeType);
    }
}
