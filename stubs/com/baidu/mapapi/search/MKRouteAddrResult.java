// Stands in for the Baidu map SDK's MKRouteAddrResult: candidate points for ambiguous route ends.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKRouteAddrResult {
    public ArrayList<MKPoiInfo> mStartPoiList;
    public ArrayList<MKPoiInfo> mEndPoiList;
}
