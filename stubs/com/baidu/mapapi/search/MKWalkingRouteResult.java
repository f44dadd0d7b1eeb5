// Stands in for the Baidu map SDK's MKWalkingRouteResult.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKWalkingRouteResult {
    private MKPlanNode start, end;
    private final ArrayList<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();
    private MKRouteAddrResult addrResult;

    MKWalkingRouteResult(MKPlanNode start, MKPlanNode end) {
        this.start = start;
        this.end = end;
    }

    void addPlan(MKRoutePlan plan) {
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

    public MKRoutePlan getPlan(int index) {
        return index < plans.size() ? plans.get(index) : null;
    }

    public MKRouteAddrResult getAddrResult() {
        return addrResult;
    }
}
