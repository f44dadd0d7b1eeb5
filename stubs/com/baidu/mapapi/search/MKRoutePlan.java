// Stands in for the Baidu map SDK's MKRoutePlan: one driving or walking plan.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKRoutePlan {
    private final ArrayList<MKRoute> routes = new ArrayList<MKRoute>();

    MKRoutePlan(MKRoute route) {
        routes.add(route);
    }

    public MKRoute getRoute(int index) {
        return routes.get(index);
    }
}
