/*
 * Holds one named coordinate pair as strings. toString, which a list row shows, puts longitude
 * before latitude, e.g. "Name (116.4, 39.9)".
 */
package com.solronex;

/** A fixed location choice of the configuration screen. */
public class LocationItem {
    public final String name;
    public final String longitude;
    public final String latitude;

    public LocationItem(String name, String longitude, String latitude) {
        this.name = name;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public String toString() {
        return name + " (" + longitude + ", " + latitude + ")";
    }
}
