// Stands in for the Baidu map SDK's LocationData: the data MyLocationOverlay shows.
package com.baidu.mapapi.map;

public class LocationData {
    public double latitude;
    public double longitude;
    public float accuracy;
    public float direction;
    public float speed;
    public int satellitesNum;
}
