// Stands in for the Baidu map SDK's MKLine: one transit ride from a get-on stop to a get-off stop.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MKLine {
    private final String title;
    private final MKPoiInfo getOn, getOff;
    private final int numViaStops;
    private final ArrayList<GeoPoint> points = new ArrayList<GeoPoint>();

    MKLine(String title, MKPoiInfo getOn, MKPoiInfo getOff, int numViaStops) {
        this.title = title;
        this.getOn = getOn;
        this.getOff = getOff;
        this.numViaStops = numViaStops;
        points.add(getOn.pt);
        points.add(getOff.pt);
    }

    public String getTitle() {
        return title;
    }

    public MKPoiInfo getGetOnStop() {
        return getOn;
    }

    public MKPoiInfo getGetOffStop() {
        return getOff;
    }

    public int getNumViaStops() {
        return numViaStops;
    }

    public ArrayList<GeoPoint> getPoints() {
        return points;
    }
}
