/*
 * Turns a list of price-trend records into a day-by-day series. Records without a positive price
 * or a parseable yyyy-MM-dd date are dropped, and the rest are sorted by date. Every calendar day
 * from the first record to the later of the last record and MIN_DAYS days on gets one TrendItem,
 * holding that day's cheapest record or null. The constructor also records the lowest and highest
 * price, which priceLabels and toPoints use for scaling, and ends by calling setVisibleRange over
 * the whole series. The chart then calls toPoints for coordinates, and setVisibleRange and
 * findSelectedIndex as its window moves.
 */
package com.solronex.view.flight;

import android.text.TextUtils;

import com.solronex.model.response.flight.FlightTrend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 价格趋势的数据：按日期排成逐日序列（每天取最低价），并给出可见范围内的最低价点和坐标换算。
 */
public class TrendDataSet {
    /** 序列至少覆盖的天数，等于曲线一屏最多显示的点数 */
    private static final int MIN_DAYS = 90;

    /**
     * True when no record passed the filter. In that case the series starts at the current date
     * and still spans MIN_DAYS empty days.
     */
    public boolean noData;
    /** 可见范围内价格最低的三个点（不足三个时只有有数据的点） */
    public TrendItem[] rangeInfo;
    /** 可见范围的起止日期 yyyy-MM-dd */
    public String startDate = "";
    public String endDate = "";
    /** 整条序列的首尾日期 MM-dd */
    public String firstDate = "";
    public String lastDate = "";

    /**
     * items and dates run in parallel: index i refers to the same day in both lists.
     */
    private final List<TrendItem> items = new ArrayList<TrendItem>();
    private final List<String> dates = new ArrayList<String>();
    /**
     * Only days that have a record count toward these bounds, and both are 0 when there is no
     * data.
     */
    private int minPrice;
    private int maxPrice;

    public TrendDataSet(List<FlightTrend> trends) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat shortDay = new SimpleDateFormat("MM-dd", Locale.CHINA);
        List<FlightTrend> valid = new ArrayList<FlightTrend>();
        if (trends != null) {
            for (FlightTrend t : trends) {
                // parsePrice truncates, so a price such as "0.5" becomes 0 and the record is
                // dropped, just like a null record or an unparseable date.
                if (t != null && parsePrice(t) > 0 && parseDate(day, t.date) != null) {
                    valid.add(t);
                }
            }
        }
        Calendar start = Calendar.getInstance();
        noData = valid.isEmpty();
        if (!noData) {
            // Comparing the strings gives chronological order for zero-padded yyyy-MM-dd dates,
            // and the day loop below relies on the same string order.
            Collections.sort(valid, new Comparator<FlightTrend>() {
                @Override
                public int compare(FlightTrend a, FlightTrend b) {
                    return a.date.compareTo(b.date);
                }
            });
            start = parseDate(day, valid.get(0).date);
        }
        // With no data the series would be a single day, and the minimum extension below stretches
        // it to MIN_DAYS.
        Calendar end = noData ? (Calendar) start.clone() : parseDate(day, valid.get(valid.size() - 1).date);
        Calendar minEnd = (Calendar) start.clone();
        // MIN_DAYS - 1 is used because both ends are inclusive, so start plus 89 days makes 90
        // days.
        minEnd.add(Calendar.DATE, MIN_DAYS - 1);
        if (end.before(minEnd)) {
            end = minEnd;
        }
        minPrice = Integer.MAX_VALUE;
        maxPrice = 0;
        int next = 0;
        for (Calendar c = (Calendar) start.clone(); !c.after(end); c.add(Calendar.DATE, 1)) {
            String date = day.format(c.getTime());
            FlightTrend cheapest = null;
            // This is a single forward pass. next only moves ahead, consuming every record whose
            // date string sorts on or before the current day. The equals check means a record
            // counts only for the day whose formatted string matches it exactly.
            while (next < valid.size() && valid.get(next).date.compareTo(date) <= 0) {
                FlightTrend t = valid.get(next++);
                // When two records have the same price, the first one met is kept.
                if (t.date.equals(date) && (cheapest == null || parsePrice(t) < parsePrice(cheapest))) {
                    cheapest = t;
                }
            }
            if (cheapest != null) {
                minPrice = Math.min(minPrice, parsePrice(cheapest));
                maxPrice = Math.max(maxPrice, parsePrice(cheapest));
            }
            items.add(new TrendItem(cheapest));
            dates.add(date);
        }
        // This replaces the Integer.MAX_VALUE starting value, so labels and scaling see a range of
        // 0..0 instead.
        if (noData) {
            minPrice = 0;
            maxPrice = 0;
        }
        firstDate = shortDay.format(start.getTime());
        lastDate = shortDay.format(end.getTime());
        // The initial visible range is the whole series.
        setVisibleRange(0, items.size());
    }

    /**
     * Returns null for empty or unparseable text. Otherwise it returns a Calendar set to the
     * parsed instant.
     */
    private static Calendar parseDate(SimpleDateFormat format, String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(format.parse(date));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Fractional prices are truncated toward zero, so "199.9" becomes 199. A null or non-numeric
     * price gives 0, which the constructor treats as invalid.
     */
    private static int parsePrice(FlightTrend t) {
        try {
            return (int) Double.parseDouble(t.price);
        } catch (Exception e) {
            return 0;
        }
    }

    /** 纵轴四个价格刻度，从下到上 */
    public String[] priceLabels() {
        String[] labels = new String[4];
        // Gives four evenly spaced labels from min to max. Multiplying before dividing limits the
        // rounding. For example, min 300 and max 800 give ¥300, ¥466, ¥633 and ¥800.
        int span = maxPrice - minPrice;
        for (int i = 0; i < 4; i++) {
            labels[i] = "¥" + (minPrice + span * i / 3);
        }
        return labels;
    }

    /** 把每一天换算成曲线上的坐标：价格越低越靠下，没有航班的日子落在底边 */
    public TrendItem[] toPoints(float stepWidth, float chartHeight, float chartTop, float leftPadding) {
        // The array holds the same TrendItem objects as items, so the x and y written here land on
        // the stored items.
        TrendItem[] points = items.toArray(new TrendItem[items.size()]);
        float span = maxPrice - minPrice;
        for (int i = 0; i < points.length; i++) {
            points[i].x = leftPadding + i * stepWidth;
            if (points[i].data == null) {
                points[i].y = chartTop + chartHeight;
            } else {
                // When all prices are equal, every priced day sits at mid-height. Otherwise the
                // cheapest day has ratio 0 and lands on the bottom edge, level with days that have
                // no flight. For example, with min 300 and max 800, a price of 550 gives ratio
                // 0.5, which is chartTop + chartHeight / 2.
                float ratio = span == 0 ? 0.5f : (parsePrice(points[i].data) - minPrice) / span;
                points[i].y = chartTop + chartHeight * (1 - ratio);
            }
        }
        return points;
    }

    /** 可见范围 [start, end) 内价格最低的点的下标，没有数据时为 -1 */
    public int findSelectedIndex(int start, int end) {
        int best = -1;
        // start and end are clamped to the series and end is exclusive, so out-of-range arguments
        // are allowed. When prices tie, the earliest index wins.
        for (int i = Math.max(0, start); i < Math.min(end, items.size()); i++) {
            FlightTrend t = items.get(i).data;
            if (t != null && (best == -1 || parsePrice(t) < parsePrice(items.get(best).data))) {
                best = i;
            }
        }
        return best;
    }

    /** 记录可见范围的起止日期，并找出其中最便宜的三天 */
    public void setVisibleRange(int start, int end) {
        // from is clamped into [0, size-1]. to is end-1, capped at the last day and never below
        // from. The range is therefore inclusive and covers at least one day: (0, 90) on 90 days
        // gives days 0..89, and an end at or before start gives just the day at from.
        int from = Math.max(0, Math.min(start, items.size() - 1));
        int to = Math.max(from, Math.min(end, items.size()) - 1);
        if (items.isEmpty()) {
            rangeInfo = new TrendItem[0];
            return;
        }
        startDate = dates.get(from);
        endDate = dates.get(to);
        List<TrendItem> inRange = new ArrayList<TrendItem>();
        for (int i = from; i <= to; i++) {
            if (items.get(i).data != null) {
                inRange.add(items.get(i));
            }
        }
        // Sorts by ascending price. Collections.sort is stable, so days with equal prices keep
        // their date order.
        Collections.sort(inRange, new Comparator<TrendItem>() {
            @Override
            public int compare(TrendItem a, TrendItem b) {
                return parsePrice(a.data) - parsePrice(b.data);
            }
        });
        // Takes up to the three cheapest days, or fewer when the range has fewer priced days.
        rangeInfo = inRange.subList(0, Math.min(3, inRange.size())).toArray(new TrendItem[0]);
    }
}
