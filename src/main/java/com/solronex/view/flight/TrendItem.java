/*
 * One chart day. toPoints writes x and y, and the constructor stores the same record, or null, in
 * both data and trend.
 */
package com.solronex.view.flight;

import com.solronex.model.response.flight.FlightTrend;

/**
 * 价格曲线上的一个点（一天）。data 与 trend 都是当天最低价的航班，当天没有航班时为 null。
 */
public class TrendItem {
    public float x;
    public float y;
    public boolean selected;
    public FlightTrend data;
    public FlightTrend trend;

    TrendItem(FlightTrend trend) {
        this.data = trend;
        this.trend = trend;
    }
}
