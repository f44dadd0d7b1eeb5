// Stands in for the Baidu map SDK's MKTransitRouteResult.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKTransitRouteResult {
    private final MKPlanNode start, end;
    private final ArrayList<MKTransitRoutePlan> plans = new ArrayList<MKTransitRoutePlan>();
    private MKRouteAddrResult addrResult;

    MKTransitRouteResult(MKPlanNode start, MKPlanNode end) {
        this.start = start;
        this.end = end;
    }

    void addPlan(MKTransitRoutePlan plan) {
        plans.add(plan);
    }

    void setAddrResult(MKRouteAddrResult addrResult) {
        this.addrResult = addrResult;
    }

    public MKPlanNode getStart() {
        return start;
    }

    public MKPlanNode getEnd() {
        return end;
    }

    public int getNumPlan() {
        return plans.size();
    }

    public MKTransitRoutePlan getPlan(int index) {
        return index < plans.size() ? plans.get(index) : null;
    }

    public MKRouteAddrResult getAddrResult() {
        return addrResult;
    }
}
