// Stands in for the Baidu map SDK's Projection: converts points and screen pixels (Web Mercator,
// 256 px per tile at zoom 0) around the map's centre; no tiles are loaded.
package com.baidu.platform.comapi.map;

import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public interface Projection {
    Point toPixels(GeoPoint point, Point out);

    GeoPoint fromPixels(int x, int y);
}
