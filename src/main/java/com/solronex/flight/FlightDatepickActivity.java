/*
 * Shows a scrollable month-by-month calendar, from the first day of the start date's month through
 * the end of the month holding startDate plus dateRange days, and returns the tapped day to the
 * caller. onCreate reads the FlightDatepickerParam and runs markCheapestPrices to index optional
 * trend prices by date and flag each month's lowest. It then walks day by day, inflating a header
 * per month, filling seven-cell week rows from createWeekRow and adding a tag block per month from
 * createMonthTagView. The hasTrendPrices flag decides whether cells are plain TextViews or
 * RelativeLayouts with a day and a price line, so it must be set before any row is built. Each day
 * cell carries its time in millis as a tag, which onClick puts in the result intent.
 */
package com.solronex.flight;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.data.CalendarDataLoader;
import com.solronex.model.param.flight.FlightDatepickerParam;
import com.solronex.model.response.flight.TrendPriceItem;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.QArrays;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;

public class FlightDatepickActivity extends BaseFlipActivity {
    
    private FlightDatepickerParam param = null;
    /**
     * True when param carries at least one trend price. It is set only by markCheapestPrices and
     * read by createWeekRow and onCreate to choose between TextView cells and RelativeLayout cells
     * with a price line.
     */
    private boolean hasTrendPrices = false;
    /**
     * Header of the month currently being built in onCreate; replaced at each month's first day.
     */
    private LinearLayout headerView = null;
    /**
     * Trend items keyed by their own date string. onCreate looks cells up with a yyyy-MM-dd key,
     * so an item is found only if its date uses that form.
     */
    private Map<String, TrendPriceItem> priceByDate;
    /**
     * Tag strings per month, keyed as year, dash, two-digit month, the form built in
     * createMonthTagView; may be null.
     */
    private HashMap<String, List<String>> dateTags;
    /**
     * Header of the month that holds param.selectedDay, or null when no shown cell is marked
     * selected.
     */
    LinearLayout selectedHeaderView = null;
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scrollView = new ScrollView(this);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        setContentView(scrollView);
        
        // myBundle comes from the base activity; a missing param closes the screen before any
        // calendar content is built.
        param = (FlightDatepickerParam) myBundle.getSerializable("FlightDatepickerParam");
        if (param == null) {
            finish();
            return;
        }
        setTitleBar(param.title, true);
        // Loaded before the day loop because createMonthTagView reads it on each month's last day.
        dateTags = new CalendarDataLoader(this, null).loadMonthTags();
        // Must run before the first createWeekRow call, since it sets hasTrendPrices, which fixes
        // the cell type.
        markCheapestPrices();
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(layout);
        layout.setBackgroundResource(R.drawable.app_background_bitmap);
        layout.setPadding(BitmapHelper.dip2px(this, 10), 0, BitmapHelper.dip2px(this, 10), BitmapHelper.dip2px(this, 15));

        // Iteration starts at day 1 of the start month so the whole month is drawn, with days
        // before startDate disabled below.
        Calendar calendar = (Calendar) param.startDate.clone();
        int needLen = calendar.get(Calendar.DATE);
        calendar.set(Calendar.DATE, 1);
        Calendar endDay = (Calendar) param.startDate.clone();
        endDay.add(Calendar.DATE, param.dateRange);
        LinearLayout tagLayout = null;
        LinearLayout lastLayout = null;
        // Length of the month being drawn; set on each month's first day and used to spot its last
        // day.
        int maximum = 0;

        // needLen counts days from the 1st through endDay: with startDate on the 15th and
        // dateRange 30, needLen is 45, and index 44 is the 15th plus 30 days, which is endDay.
        needLen = needLen + param.dateRange;

        for (int i = 0; i < needLen; ++i) {
            // A new month flushes the last week row and then the previous month's tag block, so
            // each month reads header, rows, tags.
            if (calendar.get(Calendar.DATE) == 1) {
                if (lastLayout != null) {
                    layout.addView(lastLayout);
                }
                if (i != 0 && tagLayout != null) {
                    layout.addView(tagLayout);
                }
                lastLayout = createWeekRow();
                maximum = calendar.getActualMaximum(Calendar.DATE);
                headerView = (LinearLayout) View.inflate(this, R.layout.calendar_head, null);
                layout.addView(headerView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView yearTV = (TextView) headerView.findViewById(R.id.tvYear);
                TextView monthTV = (TextView) headerView.findViewById(R.id.tvMonth);
                yearTV.setText(calendar.get(Calendar.YEAR) + "年");
                monthTV.setText(calendar.get(Calendar.MONTH) + 1 + "月");
                // DAY_OF_WEEK is 1 for Sunday, so cells before index dayOfWeek - 1 precede the
                // 1st: a month starting on Wednesday (4) disables cells 0, 1 and 2.
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                for (int j = 0; j < dayOfWeek - 1; ++j) {
                    if (hasTrendPrices) {
                        RelativeLayout pillCell = (RelativeLayout) lastLayout.getChildAt(j);
                        pillCell.setBackgroundColor(0xfff5f5f5);
                        pillCell.setEnabled(false);
                    } else {
                        TextView clickCell = (TextView) lastLayout.getChildAt(j);
                        clickCell.setBackgroundColor(0xfff5f5f5);
                        clickCell.setEnabled(false);
                    }
                }
            } else if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
                if (lastLayout != null) {
                    layout.addView(lastLayout);
                }
                lastLayout = createWeekRow();
            }
            // On the month's last day, the cells after it are disabled: a last day on Thursday (5)
            // disables indexes 5 and 6. The tag block is built now and added when the next month
            // starts or after the loop.
            if (calendar.get(Calendar.DATE) == maximum) {
                for (int k = 0; k < 7 - calendar.get(Calendar.DAY_OF_WEEK); ++k) {
                    if (hasTrendPrices) {
                        RelativeLayout pillCell = (RelativeLayout) lastLayout.getChildAt(calendar.get(Calendar.DAY_OF_WEEK) + k);
                        pillCell.setBackgroundColor(0xfff5f5f5);
                        pillCell.setEnabled(false);
                    } else {
                        TextView clickCell = (TextView) lastLayout.getChildAt(calendar.get(Calendar.DAY_OF_WEEK) + k);
                        clickCell.setBackgroundColor(0xfff5f5f5);
                        clickCell.setEnabled(false);
                    }
                }
                tagLayout = createMonthTagView(calendar);
            }
            // The cell index is DAY_OF_WEEK minus 1, so Sunday is column 0. Child 0 is the day
            // text and child 1 the price text, as createWeekRow adds them.
            if (hasTrendPrices) {
                RelativeLayout hex = (RelativeLayout) lastLayout.getChildAt(calendar.get(Calendar.DAY_OF_WEEK) - 1);
                TextView dayTV = (TextView) hex.getChildAt(0);
                dayTV.setText(String.valueOf(calendar.get(Calendar.DATE)));
                TextView priceTV = (TextView) hex.getChildAt(1);
                TrendPriceItem item = priceByDate.get(DateTimeUtils.printCalendarByPattern(calendar, "yyyy-MM-dd"));
                // A date with no trend item shows no price, and an empty price shows the unknown
                // label. A price equal to the currency sign plus -1, which markCheapestPrices
                // makes from a -1 input, shows the sold-out label. Any other price is shown, in
                // orange when flagged cheapest.
                if (item == null) {
                    priceTV.setText("");
                } else if (TextUtils.isEmpty(item.price)) {
                    priceTV.setText("未知");
                } else {
                    if ((getString(R.string.rmb) + "-1").equals(item.price)) {
                        priceTV.setText("已售完");
                    } else {
                        priceTV.setText(item.price);
                        if (item.isCheapest) {
                            priceTV.setTextColor(0xffff6600);
                        }
                    }
                }
                // The tag holds the day's millis, which onClick turns back into a Calendar;
                // disabled cells keep their tag but get no clicks.
                hex.setTag(calendar.getTimeInMillis());
                // The checks run in order, so a selectedDay before startDate stays disabled rather
                // than selected, while a day equal to both startDate and selectedDay is selected.
                if (compareDate(calendar, param.startDate) == -1) {
                    hex.setEnabled(false);
                } else if (compareDate(calendar, param.selectedDay) == 0) {
                    hex.setSelected(true);
                    selectedHeaderView = headerView;
                } else if (compareDate(calendar, endDay) == 1) {
                    hex.setEnabled(false);
                }
            } else {
                TextView clickCell = (TextView) lastLayout.getChildAt(calendar.get(Calendar.DAY_OF_WEEK) - 1);
                clickCell.setText(String.valueOf(calendar.get(Calendar.DATE)));
                clickCell.setTag(calendar.getTimeInMillis());
                if (compareDate(calendar, param.startDate) == -1) {
                    clickCell.setEnabled(false);
                } else if (compareDate(calendar, param.selectedDay) == 0) {
                    clickCell.setSelected(true);
                    selectedHeaderView = headerView;
                } else if (compareDate(calendar, endDay) == 1) {
                    clickCell.setEnabled(false);
                }
            }
            // on the last day of the range, extend the loop to the end of that month
            if (i == needLen - 1) {
                // When endDay is already the month's last day this adds 0. On the final extended
                // day it adds 0 again, so the loop always ends on a month's last day, where
                // trailing cells are disabled and tags built.
                needLen = needLen + (maximum - calendar.get(Calendar.DATE));
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The final week row and the last month's tag block are still pending after the loop.
        if (lastLayout != null) {
            layout.addView(lastLayout);
        }
        if (tagLayout != null) {
            layout.addView(tagLayout);
        }
        // Message 11 is posted, 100 ms later, only when some month holds the selected day.
        if (selectedHeaderView != null) {
            mHandler.sendEmptyMessageDelayed(11, 100);
        }
    }

    /**
     * Fills priceByDate with every trend item and marks, per month, the items sharing the lowest
     * non-negative integer price as isCheapest. Items are walked in list order, and the candidates
     * in prices are flushed when the month at chars 5 to 7 of item.date changes, so months group
     * correctly only when each month's items are adjacent. Items in param are changed in place:
     * each non-empty price gets the currency prefix, so a second run would prefix again.
     */
    private void markCheapestPrices() {
        priceByDate = new HashMap<String, TrendPriceItem>();
        String currentMonth = null;
        List<TrendPriceItem> prices = new ArrayList<TrendPriceItem>();
        if(param.trendPrices == null || param.trendPrices.size() == 0) {
            hasTrendPrices = false;
            return;
        }
        hasTrendPrices = true;
        // The loop meets this same item at i = 0. When its price parses, it equals lowest and is
        // added again, so the list can hold one item twice.
        prices.add(param.trendPrices.get(0));
        for (int i = 0; i < param.trendPrices.size(); i++) {
            TrendPriceItem item = param.trendPrices.get(i);
            // An empty price clears the candidates, so a month's cheapest flags come only from
            // items after its last empty price.
            if (TextUtils.isEmpty(item.price)) {
                prices.clear();
            } else {
                String itemMonth = item.date.substring(5, 7);

                // a new month starts: mark the cheapest items found so far
                if (null != currentMonth && !itemMonth.equals(currentMonth)) {
                    for(int k = 0;k<prices.size();k++){
                        prices.get(k).isCheapest = true;
                    }
                    prices.clear();
                    prices.add(item);
                    currentMonth = itemMonth;
                }
                if (currentMonth == null) {
                    currentMonth = itemMonth;
                }
                // After a clear, the current item seeds the list and is then compared against
                // itself below.
                if(QArrays.isEmptyCollection(prices)){
                    prices.add(item);
                }

                try {
                    int lowest;
                    // Earlier candidates already carry the currency prefix added at the end of
                    // this loop, while a just-added item does not, so the prefix is stripped only
                    // when present.
                    if (prices.get(0).price.startsWith(getString(R.string.rmb))) {
                        lowest = Integer.parseInt(prices.get(0).price.substring(1));
                    } else {
                        lowest = Integer.parseInt(prices.get(0).price);
                    }
                    int itemPrice = Integer.parseInt(item.price);
                    if (itemPrice < 0) {
                        // A negative price drops the item from the candidates. The loop removes
                        // every copy, since the same item can be in the list twice.
                        while (prices.remove(item)) {
                        }
                    } else if (itemPrice < lowest) {
                        prices.clear();
                        prices.add(item);
                    } else if (itemPrice == lowest) {
                        prices.add(item);
                    }
                } catch (Exception e) {
                }
                // Runs even when parsing failed, so every non-empty price gets the currency
                // prefix. A price of -1 becomes the prefix plus -1, which onCreate shows as sold
                // out.
                item.price = getString(R.string.rmb) + item.price;
            }
            // Items with empty prices are stored too, so onCreate can show them with the unknown
            // label.
            priceByDate.put(item.date, item);
        }

        // The last month has no following month to trigger the flush inside the loop.
        for (int j = 0; j < prices.size(); ++j) {
            prices.get(j).isCheapest = true;
        }
    }

    /**
     * Builds one row of seven equally weighted cells, 40dp high, each sending clicks to onClick.
     * With trend prices each cell is a RelativeLayout whose child 0 is the day text and child 1
     * the price text. onCreate reads them by these indexes, so the add order must stay. Otherwise
     * each cell is a centred TextView.
     */
    private LinearLayout createWeekRow() {
        LinearLayout weekRow = new LinearLayout(this);
        weekRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        weekRow.setBackgroundColor(0xfff5f5f5);
        weekRow.setPadding(BitmapHelper.dip2px(this, 3), 0, BitmapHelper.dip2px(this, 3), 0);
        for (int i = 0; i < 7; ++i) {
            if(hasTrendPrices) {
                RelativeLayout elementCell = new RelativeLayout(this);
                LinearLayout.LayoutParams defaultParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, BitmapHelper.dip2px(this, 40),1);
                defaultParams.setMargins(BitmapHelper.dip2px(this, 1.5f), BitmapHelper.dip2px(this, 1.5f), BitmapHelper.dip2px(this, 1.5f), BitmapHelper.dip2px(this, 1.5f));
                elementCell.setLayoutParams(defaultParams);
                elementCell.setOnClickListener(this);
                elementCell.setBackgroundDrawable(createCellBackground());
                TextView dateText = new TextView(this);
                dateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                dateText.setTextColor(createTextColorList());
                TextView priceTV = new TextView(this);
                priceTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                priceTV.setTextColor(0xff999999);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.leftMargin = BitmapHelper.dip2px(this, 5);
                elementCell.addView(dateText, 0, params);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                elementCell.addView(priceTV, 1, params1);
                weekRow.addView(elementCell, i);
            }else{
                TextView clickCell = new TextView(this);
                LinearLayout.LayoutParams defaultParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, BitmapHelper.dip2px(this, 40),1);
                defaultParams.setMargins(BitmapHelper.dip2px(this, 1.5f), BitmapHelper.dip2px(this, 1.5f), BitmapHelper.dip2px(this, 1.5f), BitmapHelper.dip2px(this, 1.5f));
                clickCell.setLayoutParams(defaultParams);
                clickCell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                clickCell.setGravity(Gravity.CENTER);
                clickCell.setOnClickListener(this);
                clickCell.setBackgroundDrawable(createCellBackground());
                clickCell.setTextColor(createTextColorList());
                weekRow.addView(clickCell, i);
            }
        }
        return weekRow;
    }

    /**
     * Builds the block shown under a month from its dateTags entry, two tags per horizontal row
     * with equal weight, so five tags give rows of two, two and one. With no tags the block is
     * empty, with 14dp of bottom padding only.
     */
    private LinearLayout createMonthTagView(Calendar calendar) {
        String month;
        // MONTH is 0-based, so values 0 to 8 get a leading zero: MONTH 2 gives 03 and MONTH 10
        // gives 11.
        if (calendar.get(Calendar.MONTH) < 9) {
            month = "0" + (calendar.get(Calendar.MONTH) + 1);
        } else {
            month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        }

        List<String> tags = null;
        if (dateTags != null) {
            tags = dateTags.get(calendar.get(Calendar.YEAR) + "-" + month);
        }
        LinearLayout tagLayout = new LinearLayout(this);
        LinearLayout.LayoutParams linear_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagLayout.setLayoutParams(linear_params);

        tagLayout.setOrientation(LinearLayout.VERTICAL);
        tagLayout.setBackgroundColor(0xfff5f5f5);
        LinearLayout subLayout = null;
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                // Each even index closes the current row and opens a new one.
                if (i % 2 == 0) {
                    if (subLayout != null) {
                        tagLayout.addView(subLayout);
                    }
                    subLayout = new LinearLayout(this);
                    subLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    subLayout.setOrientation(LinearLayout.HORIZONTAL);
                    subLayout.setBackgroundColor(0xfff5f5f5);

                }
                TextView tv = new TextView(this);
                LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                tv.setLayoutParams(tv_params);
                tv.setPadding(BitmapHelper.dip2px(this, 8), 0, 0, 0);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tv.setGravity(Gravity.LEFT);
                tv.setTextColor(0xff333333);
                tv.setText(tags.get(i));
                subLayout.addView(tv);
            }
        }
        // The last row is added here because the loop adds a row only when the next one starts.
        if (subLayout != null) {
            tagLayout.addView(subLayout);
            tagLayout.setPadding(0, BitmapHelper.dip2px(this, 4), 0, BitmapHelper.dip2px(this, 6));
        } else {
            tagLayout.setPadding(0, 0, 0, BitmapHelper.dip2px(this, 14));
        }
        return tagLayout;
    }

    /**
     * Entries are matched in order and the first match wins. Pressed or selected enabled cells get
     * white text, other enabled cells dark grey, and the empty state set catches disabled cells
     * with light grey.
     */
    private static ColorStateList createTextColorList() {
        int[][] states = new int[][] {new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, new int[] { android.R.attr.state_selected, android.R.attr.state_enabled }, new int[] { android.R.attr.state_enabled }, new int[0]};
        int[] colors = new int[] { 0xffffffff, 0xffffffff, 0xff333333, 0xffe1e1e1 };
        return new ColorStateList(states, colors);
    }

    /**
     * Same state order as createTextColorList: pressed or selected enabled cells use 0xff30b5b9
     * and other enabled cells 0xffe0e6e6. Disabled cells fall through to the last entry,
     * 0xffebeeee.
     */
    private static StateListDrawable createCellBackground() {
        StateListDrawable bg = new StateListDrawable();
        ColorDrawable gray = new ColorDrawable(0xffe0e6e6);
        ColorDrawable blue = new ColorDrawable(0xff30b5b9);
        ColorDrawable white = new ColorDrawable(0xffebeeee);
        bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, blue);
        bg.addState(new int[] { android.R.attr.state_selected, android.R.attr.state_enabled }, blue);
        bg.addState(new int[] { android.R.attr.state_enabled }, gray);
        bg.addState(new int[0], white);
        return bg;
    }

    /**
     * Compares year, month and day of month only, ignoring time of day, and returns -1, 0 or 1.
     * This lets onCreate match cells against startDate, selectedDay and endDay whatever their
     * hour.
     */
    private static int compareDate(Calendar d1, Calendar d2) {
        if (d1.get(Calendar.YEAR) > d2.get(Calendar.YEAR)) {
            return 1;
        } else if (d1.get(Calendar.YEAR) < d2.get(Calendar.YEAR)) {
            return -1;
        }
        if (d1.get(Calendar.MONTH) > d2.get(Calendar.MONTH)) {
            return 1;
        } else if (d1.get(Calendar.MONTH) < d2.get(Calendar.MONTH)) {
            return -1;
        }
        if (d1.get(Calendar.DATE) > d2.get(Calendar.DATE)) {
            return 1;
        } else if (d1.get(Calendar.DATE) < d2.get(Calendar.DATE)) {
            return -1;
        }
        return 0;
    }

    @Override
    protected Handler.Callback genCallback() {
        return new DatepickHandlerCallback(this);
    }

    @Override
    public void onClick(View v) {
        // Only day cells carry a tag. Padding cells before a month's 1st and after its last day
        // have none, so taps on them are ignored.
        if (v.getTag() != null) {
            Calendar pickedDate = Calendar.getInstance();
            long time = (Long) v.getTag();
            pickedDate.setTimeInMillis(time);
            // The picked day goes back in the launching intent, under pickedDate as a Serializable
            // Calendar, with RESULT_OK.
            setResult(RESULT_OK, getIntent().putExtra("pickedDate", pickedDate));
            finish();
        }
    }
}
