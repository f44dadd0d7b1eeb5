// Stands in for the Baidu map SDK's MapPoi (a labelled point of the base map; this stand-in
// draws no base map, so it never reports one).
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapPoi {
    public String strText;
    public GeoPoint geoPt;
}
