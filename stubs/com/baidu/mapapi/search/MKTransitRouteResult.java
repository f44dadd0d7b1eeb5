// Stands in for the Baidu map SDK's MKTransitRouteResult.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKTransitRouteResult {
    private final ArrayList<MKTransitRoutePlan> plans = new ArrayList<MKTransitRoutePlan>();

    void addPlan(MKTransitRoutePlan plan) {
        plans.add(plan);
    }

    public MKTransitRoutePlan getPlan(int index) {
        return index < plans.size() ? plans.get(index) : null;
    }

    /** Candidates for ambiguous ends (error 4); this stand-in places ends by point only, so none. */
    public MKRouteAddrResult getAddrResult() {
        return null;
    }
}
