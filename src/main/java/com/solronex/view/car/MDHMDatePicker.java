/*
 * Holds three NumberPickers. The day column's value is the number of days after minDate's day, the
 * hour column runs from 0 to 23 and the minute column from 0 to 59. Any scroll goes to
 * onValueChange, then to getSelectedDate, which rebuilds a Calendar and clamps it into [minDate,
 * maxDate], then to setDate, which writes the clamped values back to the pickers and notifies
 * every listener that is set. buildDays must rerun whenever minDate or maxDate changes, because
 * the day labels and the day range come from them.
 */
package com.solronex.view.car;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 月-日-时-分选择器：一列日期（月-日 周几）、一列小时、一列分钟，只能选最早与最晚时间之间的时刻。
 * 选择变化时通知 dateTimeChangeListener、datePickerListener 以及 init/setSelectDate 给的监听。
 */
public class MDHMDatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

	public interface OnDateTimeChangeListener {
		void onDateChange(View view, int year, int month, int day, int hour, int minute);
	}

	/** 选中的时刻变化后给出它的年份，用来改对话框标题 */
	public interface DatePickerDoneListener {
		void onDone(String year);
	}

	public interface OnDateChangedListener {
		void onDateChanged(Calendar date);
	}

	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	public OnDateTimeChangeListener dateTimeChangeListener;
	public OnDateTimeChangeListener datePickerListener;
	/** 时、分两列的显示格式 */
	public NumberPicker.Formatter formatter;

	private final NumberPicker dayPicker;
	private final NumberPicker hourPicker;
	private final NumberPicker minutePicker;
	private Calendar minDate;
	private Calendar maxDate;
	private DatePickerDoneListener doneListener;
	private OnDateChangedListener changedListener;

	public MDHMDatePicker(Context context) {
		this(context, null);
	}

	public MDHMDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		// Weights of 2:1:1 give the day column half of the width.
		dayPicker = addPicker(context, 2);
		hourPicker = addPicker(context, 1);
		minutePicker = addPicker(context, 1);
		hourPicker.setMinValue(0);
		hourPicker.setMaxValue(23);
		minutePicker.setMinValue(0);
		minutePicker.setMaxValue(59);
		minDate = Calendar.getInstance();
		maxDate = (Calendar) minDate.clone();
		// By default the range runs from construction time to one year later.
		maxDate.add(Calendar.YEAR, 1);
		buildDays();
	}

	private NumberPicker addPicker(Context context, float weight) {
		NumberPicker picker = new NumberPicker(context);
		picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		picker.setOnValueChangedListener(this);
		addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
		return picker;
	}

	/**
	 * The selection is read before minDate changes because the day values are offsets from the old
	 * minDate. For example, with a minimum of Mar 1 and a value of 2 (Mar 3), changing the minimum
	 * to Mar 2 without this step would make the same value mean Mar 4.
	 */
	public void setNewMinDate(long millis) {
		Calendar selected = getSelectedDate();
		minDate = Calendar.getInstance();
		minDate.setTimeInMillis(millis);
		buildDays();
		setDate(selected);
	}

	/**
	 * No reselect and no listener call here. NumberPicker's setMaxValue pulls the day value down
	 * if it now lies past the end.
	 */
	public void setNewMaxDate(long millis) {
		maxDate = Calendar.getInstance();
		maxDate.setTimeInMillis(millis);
		buildDays();
	}

	/**
	 * The listener is stored first, so it gets the initial, clamped selection at once. A null date
	 * selects minDate.
	 */
	public void init(Calendar date, DatePickerDoneListener listener) {
		doneListener = listener;
		setDate(date);
	}

	public void init(Calendar date, OnDateChangedListener listener) {
		changedListener = listener;
		setDate(date);
	}

	public void setSelectDate(Calendar date, DatePickerDoneListener listener) {
		init(date, listener);
	}

	/** 选中的时刻（秒、毫秒为 0），不早于最早时间、不晚于最晚时间 */
	public Calendar getSelectedDate() {
		// For example, with minDate at Mar 1 10:30 and pickers set to day 0, 08:00, the built time
		// of Mar 1 08:00 is before minDate, so it is replaced by minDate's time.
		Calendar c = dayStart(minDate);
		c.add(Calendar.DAY_OF_YEAR, dayPicker.getValue());
		c.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
		c.set(Calendar.MINUTE, minutePicker.getValue());
		if (c.before(minDate)) {
			c.setTimeInMillis(minDate.getTimeInMillis());
		} else if (c.after(maxDate)) {
			c.setTimeInMillis(maxDate.getTimeInMillis());
		}
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Going through setDate snaps the pickers back into range. Scrolling to an hour before
		// minDate on the first day resets the hour and minute to minDate's values.
		setDate(getSelectedDate());
	}

	private void setDate(Calendar date) {
		Calendar c = date == null ? (Calendar) minDate.clone() : (Calendar) date.clone();
		if (c.before(minDate)) {
			c = (Calendar) minDate.clone();
		} else if (c.after(maxDate)) {
			c = (Calendar) maxDate.clone();
		}
		// Counts whole calendar days, so the time of day does not change the day index.
		int days = daysBetween(minDate, c);
		dayPicker.setValue(days);
		hourPicker.setValue(c.get(Calendar.HOUR_OF_DAY));
		minutePicker.setValue(c.get(Calendar.MINUTE));
		Calendar selected = getSelectedDate();
		if (dateTimeChangeListener != null) {
			notify(dateTimeChangeListener, selected);
		}
		if (datePickerListener != null) {
			notify(datePickerListener, selected);
		}
		if (doneListener != null) {
			// The year is passed as text.
			doneListener.onDone(String.valueOf(selected.get(Calendar.YEAR)));
		}
		if (changedListener != null) {
			changedListener.onDateChanged(selected);
		}
	}

	private void notify(OnDateTimeChangeListener l, Calendar c) {
		// The month is Calendar.MONTH, which is zero-based (January is 0).
		l.onDateChange(this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
				c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
	}

	private void buildDays() {
		// Counts both end days. For example, Mar 1 to Mar 3 gives 2 + 1 = 3 entries. The count is
		// at least 1 even when maxDate falls before minDate.
		int count = Math.max(daysBetween(minDate, maxDate) + 1, 1);
		String[] labels = new String[count];
		Calendar c = dayStart(minDate);
		for (int i = 0; i < count; i++) {
			// A label looks like "03-05 周三". One is added to the month because it is zero-based.
			// DAY_OF_WEEK is 1 for Sunday, so subtracting 1 indexes WEEK.
			labels[i] = two(c.get(Calendar.MONTH) + 1) + "-" + two(c.get(Calendar.DAY_OF_MONTH)) + " "
					+ WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
			c.add(Calendar.DAY_OF_YEAR, 1);
		}
		// NumberPicker indexes the label array by value minus min. Clearing it first keeps an old
		// array sized for another range from being used while the bounds change.
		dayPicker.setDisplayedValues(null);
		dayPicker.setMinValue(0);
		dayPicker.setMaxValue(count - 1);
		dayPicker.setDisplayedValues(labels);
		// The formatter only takes effect when buildDays runs, so setting the field later changes
		// nothing until the range is set again.
		if (formatter != null) {
			hourPicker.setFormatter(formatter);
			minutePicker.setFormatter(formatter);
		}
	}

	private String two(int n) {
		// Without a formatter, 7 becomes "07".
		return formatter != null ? formatter.format(n) : (n < 10 ? "0" + n : String.valueOf(n));
	}

	private static Calendar dayStart(Calendar c) {
		Calendar d = (Calendar) c.clone();
		d.set(Calendar.HOUR_OF_DAY, 0);
		d.set(Calendar.MINUTE, 0);
		d.set(Calendar.SECOND, 0);
		d.set(Calendar.MILLISECOND, 0);
		return d;
	}

	/**
	 * Steps one day at a time, so the cost grows with the span (about 365 steps for the default
	 * range). Returns 0 when to falls on or before from's day.
	 */
	private static int daysBetween(Calendar from, Calendar to) {
		Calendar a = dayStart(from);
		Calendar b = dayStart(to);
		int days = 0;
		while (a.before(b)) {
			a.add(Calendar.DAY_OF_YEAR, 1);
			days++;
		}
		return days;
	}
}
