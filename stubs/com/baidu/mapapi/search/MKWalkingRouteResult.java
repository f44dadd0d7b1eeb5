// Stands in for the Baidu map SDK's MKWalkingRouteResult.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKWalkingRouteResult {
    private final ArrayList<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();

    void addPlan(MKRoutePlan plan) {
        plans.add(plan);
    }

    public MKRoutePlan getPlan(int index) {
        return index < plans.size() ? plans.get(index) : null;
    }

    /** Candidates for ambiguous ends (error 4); this stand-in places ends by point only, so none. */
    public MKRouteAddrResult getAddrResult() {
        return null;
    }
}
