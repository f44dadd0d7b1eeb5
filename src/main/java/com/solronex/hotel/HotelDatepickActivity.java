/*
 * Shows a scrollable month-by-month calendar in which the user picks a hotel check-in date and
 * then a check-out date, and returns the choice to the caller. The static launch methods fill a
 * HotelDatepickerParam with a start date, a range in days and optional stay dates, then start this
 * activity for a result. onCreate reads the param back and calls buildCalendar, which uses
 * createWeekRow, createEventView and setDayStyle to lay out each month from the start month
 * through the month holding the last bookable day. Each day cell carries its time in millis as its
 * tag and a sequential id from 1 to totalDays, which onClick uses to find and reselect cells.
 * onClick switches between choosing check-in and choosing check-out through the pickingCheckIn
 * flag, writes the dates into the shared param, and ends through onBackPressed, which puts the
 * param into the result intent.
 */
package com.solronex.hotel;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solronex.data.CalendarDataLoader;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.hotel.HotelDatepickerParam;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.MainConstants;
import com.solronex.utils.PhoneValidator;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import qunar.lego.utils.DateTimeUtils;
import qunar.lego.utils.tip.TipView;
import qunar.lego.utils.tip.TipViewFactory;

public class HotelDatepickActivity extends BaseFlipActivity
{
    /**
     * Root of the content view; buildCalendar adds one vertical column to it, and onClick looks
     * day cells up inside it by id.
     */
    ScrollView scrollView = null;

    /**
     * Number of day cells built, counted from the 1st of the start month through the last day of
     * the final month; cells carry ids 1 to totalDays, so the cell with id totalDays is the last
     * one shown.
     */
    private int totalDays;

    /**
     * Header of the month being built; buildCalendar replaces it at each 1st of a month.
     */
    private LinearLayout headView = null;

    /**
     * Event labels keyed by year, a hyphen and a two-digit month, as createEventView builds the
     * key; the map may be null.
     */
    private HashMap<String, List<String>> monthEvents;

    /**
     * Header of the month holding the check-in date, recorded by buildCalendar; onCreate posts
     * message 11 only when it is set.
     */
    LinearLayout checkInHeadView = null;

    /**
     * todayView, checkInView and checkOutView hold the latest cell given styles 2, 5 and 6;
     * setDayStyle sets them and onClick reads them to restyle old markers.
     */
    private LinearLayout todayView;

    private LinearLayout checkInView;

    private LinearLayout checkOutView;

    /**
     * Shared state read from the intent extra; onClick writes the chosen dates into it and
     * onBackPressed returns it.
     */
    private HotelDatepickerParam param = null;

    /**
     * True while the next tap chooses check-in; false after a check-in is chosen and a check-out
     * is awaited.
     */
    private boolean pickingCheckIn = true;

    /**
     * Created once by showTip; later calls only change its text.
     */
    private TipView tip;

    LinearLayout startDayView;

    PopupWindow popupWindow;

    // Compares two dates by year, month and day; returns -1, 0 or 1.
    private static int compareDate(Calendar calendar, Calendar calendar1)
    {
        // Only YEAR, MONTH and DAY_OF_MONTH are read, so two instants on the same day compare as 0
        // whatever their times; the year decides first, so month 11 of an earlier year still gives
        // -1 against month 0 of a later one.
        byte byte0 = 1;
        if(calendar.get(Calendar.YEAR) <= calendar1.get(Calendar.YEAR))
        {
            if(calendar.get(Calendar.YEAR) < calendar1.get(Calendar.YEAR))
                byte0 = -1;
            else
            if(calendar.get(Calendar.MONTH) <= calendar1.get(Calendar.MONTH))
            {
                if(calendar.get(Calendar.MONTH) < calendar1.get(Calendar.MONTH))
                    byte0 = -1;
                else
                if(calendar.get(Calendar.DAY_OF_MONTH) <= calendar1.get(Calendar.DAY_OF_MONTH))
                    if(calendar.get(Calendar.DAY_OF_MONTH) < calendar1.get(Calendar.DAY_OF_MONTH))
                        byte0 = -1;
                    else
                        byte0 = 0;
            } else
            {
                byte0 = 1;
            }
        } else
        {
            byte0 = 1;
        }
        return byte0;
    }

    /**
     * Pressed or selected cells get white text, otherwise the given color; ColorStateList takes
     * the first matching state set, so the pressed and selected entries must precede the plain
     * enabled one.
     */
    private static ColorStateList createTextColor(int i)
    {
        int ai[][] = {
            {
                android.R.attr.state_pressed, android.R.attr.state_enabled
            }, {
                android.R.attr.state_selected, android.R.attr.state_enabled
            }, {
                android.R.attr.state_enabled
            }
        };
        int ai1[] = {
            0xffffffff, 0xffffffff, i
        };
        return new ColorStateList(ai, ai1);
    }

    /**
     * Builds the strip shown under a month with that month's event labels. The key uses the
     * one-based month padded to two digits: Calendar.MONTH is zero-based, so values 0 to 8 become
     * 01 to 09 and 9 to 11 become 10 to 12.
     */
    private LinearLayout createEventView(Calendar calendar)
    {
        String s;
        if(calendar.get(Calendar.MONTH) < 9)
            s = (new StringBuilder()).append("0").append(calendar.get(Calendar.MONTH) + 1).toString();
        else
            s = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        List list = null;
        if(monthEvents != null)
            list = (List)monthEvents.get((new StringBuilder()).append(calendar.get(Calendar.YEAR)).append("-").append(s).toString());
        LinearLayout linearlayout1 = new LinearLayout(this);
        linearlayout1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearlayout1.setOrientation(LinearLayout.VERTICAL);
        linearlayout1.setBackgroundColor(0xfff5f5f5);
        LinearLayout linearlayout = null;
        if(list != null)
        {
            // Two events per row
            for(int i = 0; i < list.size(); i++)
            {
                // An even index starts a new horizontal row after adding the previous one; five
                // labels give rows of 2, 2 and 1, the last row added after the loop.
                if(i % 2 == 0)
                {
                    if(linearlayout != null)
                        linearlayout1.addView(linearlayout);
                    linearlayout = new LinearLayout(this);
                    linearlayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    linearlayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearlayout.setBackgroundColor(0xfff5f5f5);
                }
                TextView textview = new TextView(this);
                // Zero width with weight 1 splits each row evenly between its labels.
                textview.setLayoutParams(new android.widget.LinearLayout.LayoutParams(0, -2, 1.0F));
                textview.setPadding(qunar.lego.compat.BitmapHelper.dip2px(this, 8F), 0, 0, 0);
                textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F);
                textview.setGravity(Gravity.LEFT);
                textview.setTextColor(0xff333333);
                textview.setText((CharSequence)list.get(i));
                linearlayout.addView(textview);
            }
        }
        // A non-null row means at least one label was shown; with none, the strip is empty and
        // only its bottom padding separates the months.
        if(linearlayout != null)
        {
            linearlayout1.addView(linearlayout);
            linearlayout1.setPadding(0, qunar.lego.compat.BitmapHelper.dip2px(this, 4F), 0, qunar.lego.compat.BitmapHelper.dip2px(this, 6F));
        } else
        {
            linearlayout1.setPadding(0, 0, 0, qunar.lego.compat.BitmapHelper.dip2px(this, 14F));
        }
        return linearlayout1;
    }

    /**
     * Adds headers, week rows and event strips to one column in display order, then styles each
     * day cell in a fixed order so later steps override earlier ones.
     */
    private void buildCalendar()
    {
        LinearLayout linearlayout = new LinearLayout(this);
        linearlayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearlayout);
        linearlayout.setBackgroundResource(com.solronex.R.drawable.app_background_bitmap);
        linearlayout.setPadding(qunar.lego.compat.BitmapHelper.dip2px(this, 10F), 0, qunar.lego.compat.BitmapHelper.dip2px(this, 10F), qunar.lego.compat.BitmapHelper.dip2px(this, 15F));
        // calendar walks day by day from the 1st of the start month; calendar1 is the last
        // bookable day, startDate plus dateRange.
        Calendar calendar = (Calendar)param.startDate.clone();
        int i = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Calendar calendar1 = (Calendar)param.startDate.clone();
        calendar1.add(Calendar.DAY_OF_MONTH, param.dateRange);
        Object obj = null;
        int j = 0;
        LinearLayout linearlayout1 = null;
        // Starting on the 1st, i plus dateRange days end exactly on calendar1: with the start on
        // the 10th and dateRange 90, totalDays is 100 and index 99 is the 10th plus 90 days.
        totalDays = i + param.dateRange;
        for(int k = 0; k < totalDays; k++)
        {
            // On a 1st, the previous month's last week row is added, then its event strip, then
            // the new header; the new week row is added later, so the header stays above it.
            if(calendar.get(Calendar.DAY_OF_MONTH) == 1)
            {
                if(linearlayout1 != null)
                    linearlayout.addView(linearlayout1);
                if(k != 0 && obj != null)
                    linearlayout.addView(((View) (obj)));
                linearlayout1 = createWeekRow();
                // j holds this month's length so its last day can be detected below.
                j = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                headView = (LinearLayout)View.inflate(this, com.solronex.R.layout.calendar_head, null);
                linearlayout.addView(headView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout linearlayout5 = headView;
                TextView textview = (TextView)linearlayout5.findViewById(com.solronex.R.id.tvYear);
                TextView textview1 = (TextView)linearlayout5.findViewById(com.solronex.R.id.tvMonth);
                textview.setText((new StringBuilder()).append(calendar.get(Calendar.YEAR)).append("\u5E74").toString());
                textview1.setText((new StringBuilder()).append(1 + calendar.get(Calendar.MONTH)).append("\u6708").toString());
                // DAY_OF_WEEK is 1 for Sunday, so columns run Sunday first; a month starting on a
                // Wednesday (4) gets 3 blank cells at indexes 0 to 2.
                int l = -1 + calendar.get(Calendar.DAY_OF_WEEK);
                for(int i1 = 0; i1 < l; i1++)
                    setDayStyle((LinearLayout)linearlayout1.getChildAt(i1), 4);

            } else
            if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
            {
                if(linearlayout1 != null)
                    linearlayout.addView(linearlayout1);
                linearlayout1 = createWeekRow();
            }
            // On a month's last day the cells after it are blanked and the month's event strip is
            // built, to be added when the next month starts or after the loop; a month ending on a
            // Tuesday (3) blanks 4 cells at indexes 3 to 6.
            if(calendar.get(Calendar.DAY_OF_MONTH) == j)
            {
                int j1 = 7 - calendar.get(Calendar.DAY_OF_WEEK);
                for(int l1 = 0; l1 < j1; l1++)
                    setDayStyle((LinearLayout)linearlayout1.getChildAt(l1 + calendar.get(Calendar.DAY_OF_WEEK)), 4);

                obj = createEventView(calendar);
            }
            // The cell sits at its weekday column; its tag holds the time in millis and its id is
            // k+1, both of which onClick relies on.
            LinearLayout linearlayout2 = (LinearLayout)linearlayout1.getChildAt(-1 + calendar.get(Calendar.DAY_OF_WEEK));
            ((TextView)linearlayout2.getChildAt(0)).setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            linearlayout2.setTag(Long.valueOf(calendar.getTimeInMillis()));
            linearlayout2.setId(k + 1);
            // Style 1 resets the cell first; the checks that follow may disable it before the
            // start or after calendar1, or select it when it lies between check-in and check-out
            // inclusive.
            setDayStyle(linearlayout2, 1);
            if(compareDate(calendar, param.startDate) == -1)
                setDayStyle(linearlayout2, 3);
            else
            if(param.checkInDate != null && compareDate(calendar, param.checkInDate) != -1 && param.checkOutDate != null && compareDate(calendar, param.checkOutDate) != 1)
            {
                setDayStyle(linearlayout2, 1);
                linearlayout2.setSelected(true);
            } else
            if(compareDate(calendar, calendar1) == 1)
                setDayStyle(linearlayout2, 3);
            // Today, the start cell and the check-in or check-out markers come after the range
            // styles so they win; the check-in day also records its month header.
            if(compareDate(calendar, DateTimeUtils.getCurrentDateTime()) == 0)
                setDayStyle(linearlayout2, 2);
            if(compareDate(calendar, param.startDate) == 0)
                startDayView = linearlayout2;
            if(param.checkInDate != null && compareDate(calendar, param.checkInDate) == 0)
            {
                setDayStyle(linearlayout2, 5);
                checkInHeadView = headView;
            } else
            if(param.checkOutDate != null && compareDate(calendar, param.checkOutDate) == 0)
                setDayStyle(linearlayout2, 6);
            // Extend the range so the last month is filled up to its final day
            if(k == totalDays - 1)
                totalDays = totalDays + (j - calendar.get(Calendar.DAY_OF_MONTH));
            // The loop bound is re-read each pass, so the extension takes effect: if the last
            // bookable day is the 8th of a 30-day month, totalDays grows by 22 and the walk runs
            // on to the 30th, those days disabled as later than calendar1.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // The final week row and event strip are only added here, since no following 1st triggers
        // them.
        if(linearlayout1 != null)
            linearlayout.addView(linearlayout1);
        if(obj != null)
            linearlayout.addView(((View) (obj)));
    }

    // Styles: 1 normal, 2 today, 3 disabled, 4 blank, 5 check-in, 6 check-out
    private void setDayStyle(LinearLayout linearlayout, int i)
    {
        // Cells come from createWeekRow: child 0 is the day number and child 1 the small label
        // below it.
        TextView textview = (TextView)linearlayout.getChildAt(0);
        TextView textview1 = (TextView)linearlayout.getChildAt(1);
        // Each call installs a fresh background with one color while pressed or selected and
        // another while enabled; styles 3 and 4 then replace it with a flat color and disable the
        // cell.
        StateListDrawable statelistdrawable = new StateListDrawable();
        ColorDrawable colordrawable = new ColorDrawable(-2038042);
        ColorDrawable colordrawable1 = new ColorDrawable(-13584967);
        int ai[] = {
            android.R.attr.state_pressed, android.R.attr.state_enabled
        };
        statelistdrawable.addState(ai, colordrawable1);
        int ai1[] = {
            android.R.attr.state_selected, android.R.attr.state_enabled
        };
        statelistdrawable.addState(ai1, colordrawable1);
        int ai2[] = {
            android.R.attr.state_enabled
        };
        statelistdrawable.addState(ai2, colordrawable);
        linearlayout.setBackgroundDrawable(statelistdrawable);
        switch(i)
        {
        case 1: // '\001'
            textview.setTextColor(createTextColor(0xff333333));
            textview1.setTextColor(createTextColor(0xff333333));
            // Hiding the label lets a cell that was today, check-in or check-out return to a plain
            // number when onClick restyles it.
            textview1.setVisibility(View.GONE);
            break;

        case 2: // '\002'
            textview.setTextColor(createTextColor(0xffff6600));
            textview1.setTextColor(createTextColor(0xffff6600));
            textview1.setVisibility(View.VISIBLE);
            textview1.setText("\u4ECA\u5929");
            // Recorded so onClick can restore today's label after resetting old check-in and
            // check-out cells, which may be the same cell.
            todayView = linearlayout;
            break;

        case 3: // '\003'
            linearlayout.setBackgroundColor(-1315090);
            textview.setTextColor(-1973791);
            textview1.setVisibility(View.GONE);
            // Days before the start or after the last bookable day stay visible but cannot be
            // tapped.
            linearlayout.setEnabled(false);
            break;

        case 4: // '\004'
            linearlayout.setBackgroundColor(-657931);
            textview.setVisibility(View.GONE);
            textview1.setVisibility(View.GONE);
            // Blank cells never get a tag or id; disabling them stops taps, and onClick also
            // ignores views without a tag.
            linearlayout.setEnabled(false);
            break;

        case 5: // '\005'
            textview.setTextColor(createTextColor(0xff333333));
            textview1.setTextColor(createTextColor(0xff333333));
            textview1.setVisibility(View.VISIBLE);
            textview1.setText("\u5165\u4F4F");
            checkInView = linearlayout;
            break;

        case 6: // '\006'
            textview.setTextColor(createTextColor(0xff333333));
            textview1.setTextColor(createTextColor(0xff333333));
            textview1.setVisibility(View.VISIBLE);
            textview1.setText("\u79BB\u5E97");
            checkOutView = linearlayout;
            break;

        default:
            break;
        }
    }

    /**
     * Opens the picker with no preselected dates and request code 16. Before dawn the start moves
     * back a day and the range grows to 91, so the last bookable day is today plus 90 either way:
     * yesterday plus 91 equals today plus 90.
     */
    public static void launch(ActivityLauncher activitylauncher)
    {
        Bundle bundle = new Bundle();
        Calendar calendar = DateTimeUtils.getCurrentDateTime();
        Calendar calendar1 = (Calendar)calendar.clone();
        Calendar calendar2 = (Calendar)calendar.clone();
        calendar2.add(Calendar.DAY_OF_MONTH, 1);
        HotelDatepickerParam hoteldatepickerparam = new HotelDatepickerParam();
        if(PhoneValidator.isBeforeDawn())
            calendar1.add(Calendar.DAY_OF_MONTH, -1);
        hoteldatepickerparam.startDate = calendar1;
        byte byte0;
        if(PhoneValidator.isBeforeDawn())
            byte0 = 91;
        else
            byte0 = 90;
        hoteldatepickerparam.dateRange = byte0;
        hoteldatepickerparam.isBeforeDawn = PhoneValidator.isBeforeDawn();
        // This key must match the one onCreate reads and onBackPressed writes.
        bundle.putSerializable("FlightDatepickerParam", hoteldatepickerparam);
        activitylauncher.qStartActivityForResult(com.solronex.hotel.HotelDatepickActivity.class, bundle, 16);
    }

    /**
     * Opens the picker with check-in and check-out preselected, using the same before-dawn shift;
     * add changes the caller's start Calendar itself. The result arrives under the
     * HOTEL_DATE_PICKER request code.
     */
    public static void launch(ActivityLauncher activitylauncher, Calendar calendar, Calendar calendar1, Calendar calendar2)
    {
        Bundle bundle = new Bundle();
        HotelDatepickerParam hoteldatepickerparam = new HotelDatepickerParam();
        hoteldatepickerparam.checkInDate = calendar1;
        hoteldatepickerparam.checkOutDate = calendar2;
        if(PhoneValidator.isBeforeDawn())
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        hoteldatepickerparam.startDate = calendar;
        byte byte0;
        if(PhoneValidator.isBeforeDawn())
            byte0 = 91;
        else
            byte0 = 90;
        hoteldatepickerparam.dateRange = byte0;
        hoteldatepickerparam.isBeforeDawn = PhoneValidator.isBeforeDawn();
        bundle.putSerializable("FlightDatepickerParam", hoteldatepickerparam);
        activitylauncher.qStartActivityForResult(com.solronex.hotel.HotelDatepickActivity.class, bundle, MainConstants.RequestCode.HOTEL_DATE_PICKER.getCode());
    }

    /**
     * The tip is created and shown on the first call only; later calls just replace its text, so
     * one tip stays on screen as the prompt changes.
     */
    private void showTip(String s)
    {
        if(tip == null)
        {
            tip = TipViewFactory.create(this, s);
            tip.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            tip.setOffset(0, qunar.lego.compat.BitmapHelper.dip2px(this, 30F));
            tip.show();
        }
        tip.setText(s);
    }

    /**
     * Builds a row of seven equal-width cells 40dp high, each a vertical pair of a bold day number
     * and a label; cells have no tag or id until buildCalendar fills them.
     */
    private LinearLayout createWeekRow()
    {
        LinearLayout linearlayout = new LinearLayout(this);
        linearlayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearlayout.setBackgroundColor(0xfff5f5f5);
        linearlayout.setPadding(qunar.lego.compat.BitmapHelper.dip2px(this, 3F), 0, qunar.lego.compat.BitmapHelper.dip2px(this, 3F), 0);
        for(int i = 0; i < 7; i++)
        {
            LinearLayout linearlayout1 = new LinearLayout(this);
            android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, qunar.lego.compat.BitmapHelper.dip2px(this, 40F), 1.0F);
            layoutparams.setMargins(qunar.lego.compat.BitmapHelper.dip2px(this, 1.5F), qunar.lego.compat.BitmapHelper.dip2px(this, 1.5F), qunar.lego.compat.BitmapHelper.dip2px(this, 1.5F), qunar.lego.compat.BitmapHelper.dip2px(this, 1.5F));
            linearlayout1.setOrientation(LinearLayout.VERTICAL);
            linearlayout1.setLayoutParams(layoutparams);
            // Merges the child views' states into the cell's own drawable state.
            linearlayout1.addStatesFromChildren();
            linearlayout1.setGravity(Gravity.CENTER_HORIZONTAL);
            // Each cell gets an ActivityClickListener built on this activity; onClick below
            // expects the cell as its view.
            linearlayout1.setOnClickListener(new ActivityClickListener(this));
            TextView textview = new TextView(this);
            // Both TextViews share these params: zero height with weight 1 splits the cell height
            // between them.
            android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1.0F);
            textview.setLayoutParams(layoutparams1);
            textview.getPaint().setFakeBoldText(true);
            textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F);
            textview.setGravity(Gravity.CENTER);
            linearlayout1.addView(textview, 0);
            TextView textview1 = new TextView(this);
            textview1.setLayoutParams(layoutparams1);
            textview1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F);
            textview1.setGravity(Gravity.TOP);
            linearlayout1.addView(textview1, 1);
            linearlayout.addView(linearlayout1, i);
        }

        return linearlayout;
    }

    /**
     * Supplies the callback for mHandler, which receives messages 11 and 12 posted in onCreate.
     */
    @Override
    protected Handler.Callback genCallback()
    {
        return new HotelDatepickCallback(this);
    }

    @Override
    public void onBackPressed()
    {
        // RESULT_CANCELED is sent when no check-out was chosen and RESULT_OK
        // otherwise. The param is returned in both cases.
        if(param.checkOutDate == null)
            setResult(RESULT_CANCELED, getIntent().putExtra("FlightDatepickerParam", param));
        else
            setResult(RESULT_OK, getIntent().putExtra("FlightDatepickerParam", param));
        finish();
    }

    /**
     * In check-out mode a day after check-in completes the stay; any other tap starts a new
     * check-in, except that a day on or after the last shown cell books that single night at once.
     * Both completing paths return through onBackPressed.
     */
    @Override
    public void onClick(View view)
    {
        // Views without a tag, such as blank cells, are ignored.
        if(view.getTag() != null)
        {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(((Long)view.getTag()).longValue());
            LinearLayout linearlayout = (LinearLayout)view;
            // compareDate returns 1 only for a strictly later day, so tapping the check-in day
            // itself or an earlier one starts over as a new check-in.
            if(!pickingCheckIn && compareDate(calendar, param.checkInDate) == 1)
            {
                setDayStyle(linearlayout, 6);
                param.checkOutDate = calendar;
                pickingCheckIn = true;
                onBackPressed();
            } else
            {
                Calendar calendar2 = Calendar.getInstance();
                // Cell id totalDays is the last cell built, the end of the final month, so its tag
                // is the latest date shown.
                calendar2.setTimeInMillis(((Long)scrollView.findViewById(totalDays).getTag()).longValue());
                // Picking the last shown day fixes the stay to a single night
                if(compareDate(calendar, calendar2) != -1)
                {
                    param.checkInDate = calendar;
                    Calendar calendar3 = (Calendar)calendar.clone();
                    calendar3.add(Calendar.DAY_OF_MONTH, 1);
                    param.checkOutDate = calendar3;
                    onBackPressed();
                    return;
                }
                // Starting over clears check-out and switches to check-out mode; the old check-in
                // and check-out cells return to style 1, and today is restyled afterwards in case
                // it was one of them.
                showTip("\u8BF7\u9009\u62E9\u79BB\u5E97\u65E5\u671F *\u6CE8\uFF1A\u8BE5\u65E5\u671F\u4E3A\u76EE\u7684\u5730\u65E5\u671F");
                param.checkInDate = calendar;
                pickingCheckIn = false;
                param.checkOutDate = null;
                if(checkInView != null)
                    setDayStyle(checkInView, 1);
                if(checkOutView != null)
                    setDayStyle(checkOutView, 1);
                if(todayView != null)
                    setDayStyle(todayView, 2);
                setDayStyle(linearlayout, 5);
            }
            // Refreshes selection over all cells: with no check-out only the tapped cell stays
            // selected; with both dates set, every cell from check-in through check-out inclusive
            // is selected. This also runs after onBackPressed on the finishing activity.
            for(int i = 1; i <= totalDays; i++)
            {
                LinearLayout linearlayout1 = (LinearLayout)scrollView.findViewById(i);
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTimeInMillis(((Long)linearlayout1.getTag()).longValue());
                if((param.checkOutDate == null || compareDate(calendar1, param.checkInDate) == -1 || compareDate(calendar1, param.checkOutDate) == 1) && view.getId() != linearlayout1.getId())
                    linearlayout1.setSelected(false);
                else
                    linearlayout1.setSelected(true);
            }

        }
    }

    /**
     * The ScrollView must be the content before buildCalendar, which adds the calendar to it; with
     * no param in the intent the activity finishes without drawing.
     */
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        scrollView = new ScrollView(this);
        scrollView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(scrollView);
        setTitleBar("\u65E5\u671F\u9009\u62E9", true);
        monthEvents = new CalendarDataLoader(this, null).load();
        param = (HotelDatepickerParam)getIntent().getSerializableExtra("FlightDatepickerParam");
        if(param == null)
        {
            finish();
        } else
        {
            buildCalendar();
            showTip("\u8BF7\u9009\u62E9\u5165\u4F4F\u65E5\u671F *\u6CE8\uFF1A\u8BE5\u65E5\u671F\u4E3A\u76EE\u7684\u5730\u65E5\u671F");
            // checkInHeadView is only set by buildCalendar, so this check must follow it; message
            // 11 is posted after 100 ms.
            if(checkInHeadView != null)
                mHandler.sendEmptyMessageDelayed(11, 100L);
            // Before dawn, message 12 is posted after 200 ms and a touch listener is attached to
            // the scroll view.
            if(param.isBeforeDawn)
            {
                mHandler.sendEmptyMessageDelayed(12, 200L);
                scrollView.setOnTouchListener(new HotelDatepickTouchListener(this));
            }
        }
    }
}
