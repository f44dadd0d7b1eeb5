/*
 * Marker for a nearby vendor. The VendorInMap stays in a public field for tap handlers, a null
 * title becomes "", and desc is used as the snippet.
 */
package com.solronex.utils.map;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.solronex.model.response.open.VendorInMap;

/**
 * 周边商家：标题与描述；iconType 1-4 依次为餐饮、娱乐、停车、交通图标，其余用图层默认图标
 */
public class SideOverlayItem extends OverlayItem {
    public final VendorInMap aroundInfo;

    public SideOverlayItem(VendorInMap aroundInfo, GeoPoint point, int iconType) {
        super(point, aroundInfo.title == null ? "" : aroundInfo.title, aroundInfo.desc);
        this.aroundInfo = aroundInfo;
        BaseRouteActivity.AroundType[] types = {BaseRouteActivity.AroundType.AROUND_REST,
                BaseRouteActivity.AroundType.AROUND_ENT, BaseRouteActivity.AroundType.AROUND_PARK,
                BaseRouteActivity.AroundType.AROUND_TRAFFIC};
        // iconType is 1-based into the four categories, so 3 picks AROUND_PARK. Values outside
        // 1..4 leave the marker unset.
        if (iconType >= 1 && iconType <= types.length) {
            setMarker(MapMarkers.around(types[iconType - 1]));
        }
    }
}
