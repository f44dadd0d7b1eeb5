/*
 * Lets the user pick a visit date from a month-by-month grid of prices and returns the chosen
 * price item to the caller. onCreate reads the pre-order result, an optional cached price calendar
 * and an optional earlier choice from myBundle. With a cached calendar it posts a delayed
 * runnable; otherwise requestPriceCalendar fetches one, and onMsgSearchComplete passes a non-empty
 * result to showCalendar. showCalendar builds, for each month, a header, Sunday-first week rows
 * from createWeekRowLayout and a date list from createDateListLayout, and tags each day cell with
 * its price item. onClick on a tagged cell puts that item and the calendar into the result and
 * finishes; the retry button refetches.
 */
package com.solronex.sight;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.data.CalendarDataLoader;
import com.solronex.model.param.sight.SightCalendarParam;
import com.solronex.model.param.sight.SightPriceCalendarParam;
import com.solronex.model.response.sight.SightPreOrderResult;
import com.solronex.model.response.sight.SightPriceCalendarResult;
import com.solronex.model.response.sight.SightPriceCalendarResult.SightPriceCalendarItem;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.QDescView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;

/**
 * Page states passed to stateController are numbered: 5 is set before each request, 1 once the
 * calendar is built, 2 together with a server description and 3 on network errors.
 */
public class SightDatepickActivity extends BaseFlipActivity {
    /** 内容视图 */
    @ViewInject(id = R.id.scrollView)
    ScrollView scrollView;

    /** 加载中 */
    @ViewInject(id = R.id.rl_loading_container)
    private View loadingContainer;

    /** 服务器异常 */
    @ViewInject(id = R.id.ll_network_failed)
    private View networkFailedView;

    /** 服务器异常重试 */
    @ViewInject(id = R.id.btn_retry)
    private Button retryButton;

    /** 错误描述 */
    @ViewInject(id = R.id.qdvDesc)
    private QDescView descView;

    /** 页面切换管理 */
    private PageStateController stateController;

    /**
     * 价格日历选择参数
     */

    private SightCalendarParam calendarParam = null;

    /** 日期价格服务器返回 */
    SightPriceCalendarResult priceCalendarResult;

    /** 每个月的头部 */
    private LinearLayout currentMonthHead = null;

    /** 选择的日期视图显示 */
    LinearLayout selectedDayView = null;

    /**
     * Day chosen on an earlier visit to this page, read from the extras; when null, showCalendar
     * preselects the first calendar entry instead.
     */
    private SightPriceCalendarItem selectedItem;

    /**
     * Pre-order data whose product and price ids drive requestPriceCalendar; onCreate finishes the
     * page when it is absent.
     */
    private SightPreOrderResult preOrderResult;

    /**
     * Date-list strings per month from CalendarDataLoader, keyed by the year, a dash and the
     * two-digit month, as createDateListLayout builds the key.
     */
    private HashMap<String, List<String>> datesByMonth;
    /**
     * Price items keyed by their yyyy-MM-dd date string; showCalendar looks up each drawn day with
     * the same pattern, and a later duplicate date replaces an earlier one.
     */
    private Map<String, SightPriceCalendarItem> priceItemsByDate;

    /**
     * ColorStateList takes the first matching row, so pressed or selected enabled cells turn
     * white, other enabled cells use textColor, and the empty last row catches disabled cells in
     * light gray; moving the empty row up would hide the rows after it.
     */
    private static ColorStateList createTextColor(int textColor) {
        int[][] states = new int[][] { { android.R.attr.state_pressed, android.R.attr.state_enabled },
                { android.R.attr.state_selected, android.R.attr.state_enabled },
                { android.R.attr.state_enabled }, {} };
        int[] colors = new int[] { Color.WHITE, Color.WHITE, textColor, 0xffe1e1e1 };
        return new ColorStateList(states, colors);
    }

    private LinearLayout createDateListLayout(Calendar pageCal) {
        // Calendar.MONTH is zero-based, so one is added and indexes below 9 get a leading zero:
        // index 8 gives 09 and index 9 gives 10, matching the key format of datesByMonth.
        String month = (pageCal.get(Calendar.MONTH) < 9 ? "0" + (pageCal.get(Calendar.MONTH) + 1) : ""
                + (pageCal.get(Calendar.MONTH) + 1));

        List<String> monthDates = null;
        if (this.datesByMonth != null) {
            monthDates = this.datesByMonth.get(pageCal.get(Calendar.YEAR) + "-" + month);
        }
        LinearLayout root = new LinearLayout(this);
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xfff5f5f5);
        LinearLayout line = null;
        if (monthDates != null) {
            for (int i = 0; i < monthDates.size(); i++) {
                // Entries are laid out two per row: on each even index the previous row is flushed
                // and a new one started, so five entries give rows of two, two and one.
                if (i % 2 == 0) {
                    if (line != null) {
                        root.addView(line);
                    }
                    line = new LinearLayout(this);
                    line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    line.setOrientation(LinearLayout.HORIZONTAL);
                    line.setBackgroundColor(0xfff5f5f5);
                }
                TextView child = new TextView(this);
                // Zero width with weight 1 splits a row evenly between its two entries; a lone
                // last entry takes the full row width.
                child.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1F));
                child.setPadding(BitmapHelper.dip2px(this, 8F), 0, 0, 0);
                child.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F);
                child.setGravity(Gravity.LEFT);
                child.setTextColor(0xff333333);
                child.setText(monthDates.get(i));
                line.addView(child);
            }
        }
        // The last row is only added here, because the loop flushes a row only when it starts the
        // next one. A month without entries still gets a 14dp bottom gap.
        if (line != null) {
            root.addView(line);

            root.setPadding(0, BitmapHelper.dip2px(SightDatepickActivity.this, 4F), 0,
                    BitmapHelper.dip2px(SightDatepickActivity.this, 6F));
        } else {
            root.setPadding(0, 0, 0, BitmapHelper.dip2px(SightDatepickActivity.this, 14F));
        }
        return root;
    }

    /**
     * 请求价格日历
     */
    private void requestPriceCalendar() {
        // Local request object; it shadows the calendarParam field, which has a different type and
        // is used only by showCalendar.
        SightPriceCalendarParam calendarParam = new SightPriceCalendarParam();
        calendarParam.classify = "1";
        calendarParam.pid = preOrderResult.data.productId;
        calendarParam.priceId = preOrderResult.data.priceId;
        // The response arrives in onMsgSearchComplete under SIGHT_PRICECALENDAR; failures arrive
        // in onNetError.
        Request.startRequest(calendarParam, 0, SightServiceMap.SIGHT_PRICECALENDAR, mHandler, RequestFeature.ADD_INSERT2HEAD);
    }

    /**
     * Needs a result with at least one calendar entry, since the first and last entries are read
     * without checks; onMsgSearchComplete checks this before calling. It adds a new container to
     * scrollView, and a ScrollView takes only one direct child, so this runs once per page.
     */
    void showCalendar(SightPriceCalendarResult priceCalendarResult) {
        SightCalendarParam bookArgs = new SightCalendarParam();
        bookArgs.datePrices = priceCalendarResult.data.calendars;
        // Number of days from now to the last priced date; days after startDate plus this range
        // are disabled below.
        bookArgs.dateRange = DateTimeUtils.getIntervalDays(DateTimeUtils.getCurrentDateTime(),
                DateTimeUtils.getCalendarByPattern(
                        priceCalendarResult.data.calendars.get(priceCalendarResult.data.calendars.size() - 1).date,
                        "yyyy-MM-dd"));
        bookArgs.startDate = DateTimeUtils.getCurrentDateTime();

        if (selectedItem == null) {
            bookArgs.selectedDay = DateTimeUtils.getCalendarByPattern(priceCalendarResult.data.calendars.get(0).date,
                    "yyyy-MM-dd");
        } else {
            bookArgs.selectedDay = DateTimeUtils.getCalendarByPattern(selectedItem.date, "yyyy-MM-dd");
        }
        this.calendarParam = bookArgs;
        
        // 加载各月日期
        CalendarDataLoader loader = new CalendarDataLoader(this, null);
        this.datesByMonth = loader.loadDatesByMonth();
        this.priceItemsByDate = new HashMap<String, SightPriceCalendarItem>();
        for (SightPriceCalendarItem commonObject : calendarParam.datePrices) {
            this.priceItemsByDate.put(commonObject.date, commonObject);
        }
        LinearLayout container = new LinearLayout(this);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(container);
        container.setBackgroundResource(R.drawable.app_background_bitmap);
        container.setPadding(BitmapHelper.dip2px(this, 10F), 0, BitmapHelper.dip2px(this, 10F), BitmapHelper.dip2px(this, 15F));
        LinearLayout weekLine = null;
        // 每月底部的日期说明
        LinearLayout dateListLayout = null;
        Calendar today = (Calendar) calendarParam.startDate.clone();
        int today_day = today.get(Calendar.DATE);
        int pageMaxDays = 0;
        today.set(Calendar.DATE, 1);
        // today walks day by day from the first of the current month, and i counts days from that
        // first. Adding today_day makes the loop reach startDate plus dateRange: with a start on
        // the 15th and a range of 10, maxWeek is 25 and the loop covers the 1st to the 25th.
        int maxWeek = calendarParam.dateRange + today_day;
        Calendar reserveEndDate = (Calendar) calendarParam.startDate.clone();
        reserveEndDate.add(Calendar.DATE, calendarParam.dateRange);
        // Rows, headers and date lists are added to container only when the next one begins, which
        // keeps each month in the order header, week rows, date list; the last pending row and
        // list are added after the loop.
        for (int i = 0; i < maxWeek; i++) {
            if (today.get(Calendar.DATE) == 1) {
                if (weekLine != null) {
                    container.addView(weekLine);
                }
                // At i == 0 there is no earlier month, and dateListLayout is still null as well.
                if (i != 0 && dateListLayout != null) {
                    container.addView(dateListLayout);
                }
                weekLine = createWeekRowLayout();
                pageMaxDays = today.getActualMaximum(Calendar.DAY_OF_MONTH);
                // 计算当前月
                currentMonthHead = (LinearLayout) View.inflate(SightDatepickActivity.this, R.layout.calendar_head, null);
                container.addView(currentMonthHead, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                TextView tvYear = (TextView) currentMonthHead.findViewById(R.id.tvYear);
                TextView tvMonth = (TextView) currentMonthHead.findViewById(R.id.tvMonth);

                tvYear.setText(today.get(Calendar.YEAR) + "年");
                tvMonth.setText(today.get(Calendar.MONTH) + 1 + "月");
                // 补上月的剩余空白位
                for (int j = 0; j < today.get(Calendar.DAY_OF_WEEK) - 1; j++) {
                    RelativeLayout view = (RelativeLayout) weekLine.getChildAt(j);
                    view.setBackgroundColor(0xFFF5F5F5);
                    view.setEnabled(false);
                }
            } else {
                // Within a month, each Sunday starts a new row.
                if (today.get(Calendar.DAY_OF_WEEK) == 1) {
                    if (weekLine != null) {
                        container.addView(weekLine);
                    }
                    weekLine = createWeekRowLayout();
                }
            }

            // On the month's last day the cells after it are disabled: a Thursday (5) disables
            // cells 5 and 6. The month's date list is built now but added only when the next month
            // begins or after the loop.
            if (today.get(Calendar.DATE) == pageMaxDays) {
                // 隔掉本月的剩余空白位
                for (int j = 0; j < 7 - today.get(Calendar.DAY_OF_WEEK); j++) {
                    RelativeLayout view = (RelativeLayout) weekLine.getChildAt(today.get(Calendar.DAY_OF_WEEK) + j);
                    view.setBackgroundColor(0xFFF5F5F5);
                    view.setEnabled(false);
                }
                dateListLayout = createDateListLayout(today);
            }

            // createWeekRowLayout puts the day label at child 0 and the price at child 1 of each
            // cell.
            RelativeLayout dayContainer = (RelativeLayout) weekLine.getChildAt(today.get(Calendar.DAY_OF_WEEK) - 1);
            TextView dayText = (TextView) dayContainer.getChildAt(0);
            Calendar now = DateTimeUtils.getCurrentDateTime();
            if (DateTimeUtils.compareCalendarIgnoreTime(now, today) == 0) {
                dayText.setText("今天");
            } else if (DateTimeUtils.compareCalendarIgnoreTime(DateTimeUtils.getDateAdd(now, 1), today) == 0) {
                dayText.setText("明天");
            } else if (DateTimeUtils.compareCalendarIgnoreTime(DateTimeUtils.getDateAdd(now, 2), today) == 0) {
                dayText.setText("后天");
            } else {
                dayText.setText(String.valueOf(today.get(Calendar.DAY_OF_MONTH)));
            }

            TextView priceText = (TextView) dayContainer.getChildAt(1);

            // The item, possibly null, becomes the cell's tag; onClick acts only on cells with a
            // non-null tag.
            SightPriceCalendarItem model = priceItemsByDate.get(DateTimeUtils.printCalendarByPattern(today, "yyyy-MM-dd"));
            dayContainer.setTag(model);
            // Days before startDate are disabled; the gray used depends on whether the label is a
            // plain day number or a relative label.
            if (DateTimeUtils.compareCalendarIgnoreTime(today, this.calendarParam.startDate) == -1) {
                dayContainer.setEnabled(false);

                if (TextUtils.isDigitsOnly(dayText.getText())) {
                    dayText.setTextColor(0xffe1e1e1);
                } else {
                    dayText.setTextColor(getResources().getColor(R.color.common_color_gray));
                }
            } else {

                // The selected day skips the range check, so it stays enabled past reserveEndDate
                // unless it lacks a price. selectedDayView records the month header of that day,
                // not the cell, and its presence triggers the scroll message at the end.
                if (DateTimeUtils.compareCalendarIgnoreTime(today, calendarParam.selectedDay) == 0) {
                    dayContainer.setSelected(true);
                    selectedDayView = currentMonthHead;
                } else {
                    if (DateTimeUtils.compareCalendarIgnoreTime(today, reserveEndDate) == 1) {
                        dayContainer.setEnabled(false);
                        dayText.setTextColor(0xffe1e1e1);
                    }
                }
            }
            // Any day without a priced item is disabled whatever the checks above decided, so a
            // preselected day without a price shows the disabled colors.
            if (model != null && !TextUtils.isEmpty(model.price)) {
                priceText.setText("￥" + model.price);
            } else {
                dayContainer.setEnabled(false);

                if (TextUtils.isDigitsOnly(dayText.getText())) {
                    dayText.setTextColor(0xffe1e1e1);
                } else {
                    dayText.setTextColor(getResources().getColor(R.color.common_color_gray));
                }
            }
            // 补足到本月月底
            if (i == maxWeek - 1) {
                maxWeek = pageMaxDays - today.get(Calendar.DATE) + maxWeek;
            }
            today.add(Calendar.DATE, 1);
        }

        if (weekLine != null) {
            container.addView(weekLine);
        }
        if (dateListLayout != null) {
            container.addView(dateListLayout);
        }
        if (selectedDayView != null) {
            // The message goes through mHandler, whose callback comes from genCallback, after 100
            // ms.
            mHandler.sendEmptyMessageDelayed(MSG_ACTION_SCROLL, 100);
        }
        // 显示内容
        stateController.setState(1);
    }

    /**
     * Message id sent by showCalendar when the selected day was drawn.
     */
    private static final int MSG_ACTION_SCROLL = 11;

    /**
     * Builds one week row of seven equal-weight cells, each 40dp high with 1.5dp margins and the
     * activity as its click listener; showCalendar fills the cells by index, with Sunday at 0.
     */
    private LinearLayout createWeekRowLayout() {
        LinearLayout weekLine = new LinearLayout(this);
        weekLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        weekLine.setBackgroundColor(0xFFF5F5F5);
        weekLine.setPadding(BitmapHelper.dip2px(this, 3F), 0, BitmapHelper.dip2px(this, 3F), 0);
        int rl_width = BitmapHelper.dip2px(this, 40F);
        for (int j = 0; j < 7; j++) {
            RelativeLayout dayContainer = new RelativeLayout(this);
            LinearLayout.LayoutParams dayContainerParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, rl_width, 1f);
            dayContainerParams.setMargins(BitmapHelper.dip2px(this, 1.5F), BitmapHelper.dip2px(this, 1.5F), BitmapHelper.dip2px(this, 1.5F), BitmapHelper.dip2px(this, 1.5F));
            dayContainer.setLayoutParams(dayContainerParams);
            dayContainer.setOnClickListener(this);

            StateListDrawable selector = new StateListDrawable();
            ColorDrawable normal = new ColorDrawable(0xffe0e6e6);
            ColorDrawable selected = new ColorDrawable(0xff30b5b9);
            ColorDrawable disabled = new ColorDrawable(0xffebeeee);

            // Same first-match order as createTextColor: pressed or selected enabled cells get the
            // highlight color, other enabled cells the normal color, and the empty state set
            // covers disabled cells.
            selector.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, selected);
            selector.addState(new int[] { android.R.attr.state_selected, android.R.attr.state_enabled }, selected);
            selector.addState(new int[] { android.R.attr.state_enabled }, normal);
            selector.addState(new int[] {}, disabled);

            dayContainer.setBackgroundDrawable(selector);

            TextView dayText = new TextView(this);
            dayText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F);
            dayText.setTextColor(createTextColor(0xff333333));

            TextView priceText = new TextView(this);
            priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F);
            priceText.setTextColor(createTextColor(Color.parseColor("#27AAAF")));

            RelativeLayout.LayoutParams dayLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            dayLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            dayLayoutParams.leftMargin = BitmapHelper.dip2px(this, 5F);
            // showCalendar reaches the label and the price through getChildAt with these explicit
            // indexes 0 and 1.
            dayContainer.addView(dayText, 0, dayLayoutParams);

            RelativeLayout.LayoutParams priceLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            priceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            priceLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            dayContainer.addView(priceText, 1, priceLayoutParams);
            weekLine.addView(dayContainer, j);
        }
        return weekLine;
    }

    @Override
    protected Handler.Callback genCallback() {
        return new CalendarHandlerCallback(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Retry resets the page state and refetches; any other view with a tag is a priced day
        // cell.
        if (v.equals(retryButton)) {
            stateController.setState(5);
            requestPriceCalendar();
        } else if (v.getTag() != null) {
            // The result reuses the launch extras, with the chosen item and the whole calendar
            // replacing the entries launch put there, so the caller also receives the calendar.
            Bundle bundle = getIntent().getExtras();
            bundle.putSerializable("SightPriceCalendarItem", (SightPriceCalendarItem) v.getTag());
            bundle.putSerializable("SightPriceCalendarResult", priceCalendarResult);
            setResult(RESULT_OK, new Intent().putExtras(bundle));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sight_datepicker_page);
        // myBundle is read with the same three keys that launch and onSaveInstanceState write.
        selectedItem = (SightPriceCalendarItem) myBundle.getSerializable("SightPriceCalendarItem");
        preOrderResult = (SightPreOrderResult) myBundle.getSerializable("SightPreOrderResult");
        priceCalendarResult = (SightPriceCalendarResult) myBundle.getSerializable("SightPriceCalendarResult");
        // requestPriceCalendar needs the pre-order ids, so without them the page closes at once.
        if (preOrderResult == null) {
            finish();
        } else {

            stateController = new PageStateController(this, scrollView, loadingContainer, networkFailedView, descView,
                    null);
            stateController.setState(5);
            retryButton.setOnClickListener(new ActivityClickListener(this));

            // A calendar passed in is shown through a runnable posted 100 ms later instead of
            // being fetched again.
            if (priceCalendarResult != null) {
                mHandler.postDelayed(new CalendarShowRunnable(this), 100);
            } else {
                requestPriceCalendar();
            }
            setTitleBar("选择游玩日期", true);
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        switch ((SightServiceMap) param.key) {
            case SIGHT_PRICECALENDAR: { // 价格日历
                SightPriceCalendarResult calendarResult = (SightPriceCalendarResult) param.result;
                // showCalendar is reached only with a zero status code and at least one calendar
                // entry; any other response shows state 2 with the server's description.
                if (calendarResult.bstatus.code == 0) {
                    if (calendarResult.data != null && calendarResult.data.calendars != null
                            && calendarResult.data.calendars.size() > 0) {
                        priceCalendarResult = calendarResult;
                        showCalendar(priceCalendarResult);
                    } else {
                        stateController.setState(2);
                        descView.setData(calendarResult.bstatus.des);
                    }
                } else {
                    stateController.setState(2);
                    descView.setData(calendarResult.bstatus.des);
                }

            }
                break;
        }

    }

    @Override
    public void onNetError(NetworkParam param, int errType) {
        stateController.setState(3);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the current objects in myBundle under the keys onCreate reads.
        myBundle.putSerializable("SightPriceCalendarResult", priceCalendarResult);
        myBundle.putSerializable("SightPreOrderResult", preOrderResult);
        myBundle.putSerializable("SightPriceCalendarItem", selectedItem);
        super.onSaveInstanceState(outState);
    }

    /**
     * Starts the picker with request code 1; the returned intent carries SightPriceCalendarItem
     * and SightPriceCalendarResult. preOrderResult must be non-null, or the page closes
     * immediately.
     */
    public static void launch(ActivityLauncher activity, SightPriceCalendarResult calendarResult,
            SightPreOrderResult preOrderResult, SightPriceCalendarItem priceCalendarItem) {
        Bundle data = new Bundle();
        data.putSerializable("SightPriceCalendarItem", priceCalendarItem);
        data.putSerializable("SightPriceCalendarResult", calendarResult);
        data.putSerializable("SightPreOrderResult", preOrderResult);
        activity.qStartActivityForResult(SightDatepickActivity.class, data, 1);
    }

}
