/*
 * Holds the calendar page's inputs. datePrices reuses the item type of SightPriceCalendarResult,
 * so items from a price-calendar answer can be passed straight in without conversion.
 */
package com.solronex.model.param.sight;

import com.solronex.model.response.sight.SightPriceCalendarResult;
import com.solronex.utils.JsonParseable;

import java.util.Calendar;
import java.util.List;

/** 日历页的显示参数：起始日、可选天数、已选日与每日价格。 */
public class SightCalendarParam implements JsonParseable {
    private static final long serialVersionUID = 1L;
    public Calendar startDate;
    public int dateRange;
    public Calendar selectedDay;
    public List<SightPriceCalendarResult.SightPriceCalendarItem> datePrices;
}
