// Stands in for the Baidu map SDK's MKTransitRoutePlan: walking legs (routes) and rides (lines);
// route i is walked before line i.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MKTransitRoutePlan {
    private final ArrayList<MKRoute> routes = new ArrayList<MKRoute>();
    private final ArrayList<MKLine> lines = new ArrayList<MKLine>();
    private final GeoPoint start, end;

    MKTransitRoutePlan(GeoPoint start, GeoPoint end) {
        this.start = start;
        this.end = end;
    }

    void add(MKRoute walk, MKLine line) {
        routes.add(walk);
        if (line != null) {
            lines.add(line);
        }
    }

    public int getNumRoute() {
        return routes.size();
    }

    public MKRoute getRoute(int index) {
        return routes.get(index);
    }

    public int getNumLines() {
        return lines.size();
    }

    public MKLine getLine(int index) {
        return lines.get(index);
    }

    public GeoPoint getStart() {
        return start;
    }

    public GeoPoint getEnd() {
        return end;
    }
}
