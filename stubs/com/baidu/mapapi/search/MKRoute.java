// Stands in for the Baidu map SDK's MKRoute: a polyline of points with its steps and length.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MKRoute {
    public static final int ROUTE_TYPE_DRIVING = 1;
    public static final int ROUTE_TYPE_WALKING = 2;
    public static final int ROUTE_TYPE_BUS_LINE = 3;

    private GeoPoint start, end;
    private int routeType = ROUTE_TYPE_DRIVING;
    private final ArrayList<ArrayList<GeoPoint>> arrayPoints = new ArrayList<ArrayList<GeoPoint>>();
    private final ArrayList<MKStep> steps = new ArrayList<MKStep>();
    private int distance;

    /** Great-circle distance in metres. */
    static int metres(GeoPoint a, GeoPoint b) {
        double la1 = Math.toRadians(a.getLatitudeE6() / 1e6), la2 = Math.toRadians(b.getLatitudeE6() / 1e6);
        double dla = la2 - la1, dlo = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1e6);
        double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h))));
    }

    /** A route through the given point groups; one step per point, no texts. */
    public void customizeRoute(GeoPoint start, GeoPoint end, GeoPoint[][] points) {
        this.start = start;
        this.end = end;
        arrayPoints.clear();
        steps.clear();
        distance = 0;
        GeoPoint last = null;
        for (GeoPoint[] group : points) {
            ArrayList<GeoPoint> part = new ArrayList<GeoPoint>();
            for (GeoPoint p : group) {
                if (p == null) {
                    continue;
                }
                part.add(p);
                if (last != null) {
                    distance += metres(last, p);
                }
                steps.add(new MKStep(p, null));
                last = p;
            }
            arrayPoints.add(part);
        }
    }

    void addStep(GeoPoint point, String content) {
        if (arrayPoints.isEmpty()) {
            arrayPoints.add(new ArrayList<GeoPoint>());
            start = point;
        } else {
            distance += metres(end, point);
        }
        arrayPoints.get(0).add(point);
        steps.add(new MKStep(point, content));
        end = point;
    }

    void setRouteType(int type) {
        routeType = type;
    }

    public int getRouteType() {
        return routeType;
    }

    public GeoPoint getStart() {
        return start;
    }

    public GeoPoint getEnd() {
        return end;
    }

    public int getDistance() {
        return distance;
    }

    public int getNumSteps() {
        return steps.size();
    }

    public MKStep getStep(int index) {
        return steps.get(index);
    }

    public ArrayList<ArrayList<GeoPoint>> getArrayPoints() {
        return arrayPoints;
    }
}
