/*
 * A base map activity for route screens that holds shared public route state: the start and end
 * plan nodes, the chosen route or transit plan, the bus route legs and the request type. Its enums
 * classify addresses, nearby categories and route modes. On each resume it turns off the location
 * overlay's compass.
 */
package com.solronex.utils.map;

import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.solronex.utils.BaseMapActivity;

import java.util.ArrayList;

public abstract class BaseRouteActivity extends BaseMapActivity {
    public static enum AddrType {
        MYLOCATION, HOTEL, AROUND, OTHER
    }

    public MKPlanNode startNode = null;
    public MKPlanNode endNode = null;
    public static enum AroundType {
        AROUND_HOTEL, AROUND_ENT, AROUND_PARK, AROUND_REST, AROUND_TRAFFIC, AROUND_SIGHT
    }
    public MKRoute mkRoute;
    public static enum RouteResultType {
        TYPE_BUS, TYPE_OTHER
    }

    @Override
    protected void onResume() {
        super.onResume();
        //关闭地图指南针
        myLocOverlay.disableCompass();
    }

    public static enum RouteType {
        ROUTE_TYPE_BUS, ROUTE_TYPE_DRIVING, ROUTE_TYPE_WALK
    }
    public ArrayList<BusRoute> busRoutes;
    public RouteResultType listViewRequestType;

    public abstract void onRouteItemClick(GeoPoint geoPoint);
    public MKTransitRoutePlan mkTransitRoutePlan;
}
