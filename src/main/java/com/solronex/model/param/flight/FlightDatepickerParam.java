/*
 * Configures a date picker with a start date that limits return-trip choices, a reserved range
 * value, the preselected day, optional trend prices and a title. The title defaults to a fixed
 * Chinese label, and every other field starts null or 0.
 */
package com.solronex.model.param.flight;

import com.solronex.model.response.flight.TrendPriceItem;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class FlightDatepickerParam implements Serializable {

    private static final long serialVersionUID = 7966491862557163621L;

    public static final String TAG = "FlightDatepickerParam";

    public Calendar startDate = null;//开始日期，用来在返程时需要去和出发日期的关系

    public int dateRange = 0;//表格预留给外面使用的

    public Calendar selectedDay = null;//当前选中的时间

    public List<TrendPriceItem> trendPrices = null;

    public String title = "出发日期";

}
