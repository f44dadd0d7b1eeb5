/*
 * Keeps one Calendar as the selected date, with three NumberPickers for year, month (shown 1–12)
 * and day. Every change, from a picker or a setter, goes into the calendar first. update() then
 * clamps it to [minDate, maxDate] and rebuilds each picker's range and value from it, so the
 * pickers hold no state of their own. Month and day ranges shrink in the boundary year and month.
 */
package com.solronex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 年、月、日三列的日期选择，可限定最早与最晚日期；setYearMonth后只选年月（如信用卡有效期）
 */
public class DatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    /**
     * The selected date; callers only ever get clones of it.
     */
    private final Calendar calendar = Calendar.getInstance();
    private Calendar minDate;
    private Calendar maxDate;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = add(context);
        monthPicker = add(context);
        dayPicker = add(context);
        minDate = Calendar.getInstance();
        // Defaults span 1900-01-01 to 2100-12-31 and keep the current time of day, because set(y,
        // m, d) doesn't clear the hour fields.
        minDate.set(1900, Calendar.JANUARY, 1);
        maxDate = Calendar.getInstance();
        maxDate.set(2100, Calendar.DECEMBER, 31);
        update();
    }

    private NumberPicker add(Context context) {
        NumberPicker p = new NumberPicker(context);
        p.setOnValueChangedListener(this);
        // Keeps each picker's inner text field from taking focus, so values change by scrolling,
        // not by typing.
        p.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(p, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    /**
     * Compares full timestamps, so a min date with a later time of day than the calendar still
     * moves the calendar onto it.
     */
    private void clamp() {
        if (calendar.before(minDate)) {
            calendar.setTimeInMillis(minDate.getTimeInMillis());
        }
        if (calendar.after(maxDate)) {
            calendar.setTimeInMillis(maxDate.getTimeInMillis());
        }
    }

    private void update() {
        clamp();
        int year = calendar.get(Calendar.YEAR);
        // Range is set before the value, since NumberPicker fits a value into its current range.
        yearPicker.setMinValue(minDate.get(Calendar.YEAR));
        yearPicker.setMaxValue(maxDate.get(Calendar.YEAR));
        yearPicker.setValue(year);
        // For example, with minDate 2015-03-10, year 2015 allows months 3–12 and other years allow
        // 1–12.
        int minMonth = year == minDate.get(Calendar.YEAR) ? minDate.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = year == maxDate.get(Calendar.YEAR) ? maxDate.get(Calendar.MONTH) + 1 : 12;
        monthPicker.setMinValue(minMonth);
        monthPicker.setMaxValue(maxMonth);
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        boolean minYm = year == minDate.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == minDate.get(Calendar.MONTH);
        boolean maxYm = year == maxDate.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == maxDate.get(Calendar.MONTH);
        dayPicker.setMinValue(minYm ? minDate.get(Calendar.DAY_OF_MONTH) : 1);
        // Except in the max date's month, the limit is the month's real length, such as 29 for
        // February 2024.
        dayPicker.setMaxValue(maxYm ? maxDate.get(Calendar.DAY_OF_MONTH) : calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == yearPicker) {
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // The day goes to 1 before the year changes so the lenient Calendar can't roll over:
            // 2024-02-29 moved to 2023 becomes 2023-02-28, not March 1.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, newVal);
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else if (picker == monthPicker) {
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // The same guard applies to months: Jan 31 moved to February gives Feb 28 (29 in a
            // leap year), not a date in March.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, newVal - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            calendar.set(Calendar.DAY_OF_MONTH, newVal);
        }
        update();
    }

    public void setMinDate(long millis) {
        minDate = Calendar.getInstance();
        minDate.setTimeInMillis(millis);
        update();
    }

    public void setMaxDate(long millis) {
        maxDate = Calendar.getInstance();
        maxDate.setTimeInMillis(millis);
        update();
    }

    public void setCalendar(Calendar c) {
        // Null is ignored and keeps the current date.
        if (c != null) {
            calendar.setTimeInMillis(c.getTimeInMillis());
            update();
        }
    }

    public void setDate(Calendar c) {
        setCalendar(c);
    }

    public void setSelectedDate(Calendar c) {
        setCalendar(c);
    }

    /** 只选年月（日列隐藏）；month从0起 */
    public void setYearMonth(int year, int month) {
        // Day 1 first keeps year and month changes from rolling into the next month. The hidden
        // day stays 1 unless clamping to minDate moves it.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        dayPicker.setVisibility(GONE);
        update();
    }

    public void setYearAndMonth(int year, int month) {
        setYearMonth(year, month);
    }

    public Calendar getCalendar() {
        // Returns a copy, so callers can't change the date without going through update.
        return (Calendar) calendar.clone();
    }

    public Calendar getDate() {
        return getCalendar();
    }
}
