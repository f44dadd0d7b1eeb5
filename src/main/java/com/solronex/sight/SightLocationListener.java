package com.solronex.sight;

/** 当前城市定位（PositionCallback）的回调；页面只实现需要的一个。 */
public interface SightLocationListener {
    /** 定位数据已加载。 */
    default void onDataLoaded() {
    }

    /** 所在城市有变化。 */
    default void onCityChanged() {
    }
}
