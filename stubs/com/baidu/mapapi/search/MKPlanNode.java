// Stands in for the Baidu map SDK's MKPlanNode: a route end, by point and/or name.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPlanNode {
    public String name;
    public GeoPoint pt;
}
