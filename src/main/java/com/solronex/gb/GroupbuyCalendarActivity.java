/*
 * Builds a scrollable calendar of whole months, covering the start date through the start date
 * plus the date range, and returns the tapped date to the caller. onCreate reads the param and
 * indexes the per-date price entries. It then walks day by day from the first of the start month,
 * filling seven-cell rows from buildWeekRow, with a month header before each month and a
 * holiday-tip block from buildTipsLayout after it. onClick tracks one selected cell through
 * selectedDateView and shows its prices; on the confirm button it returns that cell's date string
 * as "pickedDate". indexTypesByDate must run before the day loop, because both the loop and
 * onClick look dates up in typeByDate.
 */
package com.solronex.gb;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.data.CalendarDataLoader;
import com.solronex.model.param.gb.GroupbuyCalendarParam;
import com.solronex.model.response.gb.GroupbuyTTSDataCalendarAndType;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.inject.ViewInject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;

public class GroupbuyCalendarActivity extends BaseFlipActivity {

    @ViewInject(id = R.id.scrollView)
    ScrollView scrollView;
    /**
     * Header of the month being built; it is overwritten on each first day, so after onCreate it
     * holds the last month's header.
     */
    private LinearLayout headLayout = null;
    /**
     * Header of the month holding the preselected day; when it is set, onCreate posts handler
     * message 11.
     */
    LinearLayout selectedHeadLayout = null;
    @ViewInject(id = R.id.ll_info)
    private LinearLayout infoLayout;

    private GroupbuyCalendarParam calendarParam;
    /**
     * Keyed by year, a dash and a zero-padded month, as built in buildTipsLayout, which also
     * checks the map for null.
     */
    private HashMap<String, List<String>> tipsByMonth; // 节假日提示Map
    /**
     * Keyed by each entry's date field; cells look up "yyyy-MM-dd" strings, so an entry in any
     * other format never matches a cell.
     */
    private HashMap<String, GroupbuyTTSDataCalendarAndType> typeByDate; // 各日期包含的线路Map
    /**
     * Null until a cell with an entry is selected or preselected; its tag1 holds the date string
     * returned on confirm.
     */
    private TextView selectedDateView;  // 被选中的日期视图
    @ViewInject(id = R.id.btnSure)
    private Button sureButton;
    @ViewInject(id = R.id.tv_date)
    private TextView dateText;  // 使用时间TextView
    @ViewInject(id = R.id.tv_price)
    private TextView priceText; // 价格TextView

    /**
     * Stores the param under the same key onCreate reads back and starts this screen for a result
     * with request code 3.
     */
    public static void launch(ActivityLauncher launcher, GroupbuyCalendarParam param) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("GroupbuyCalendarParam", param);
        launcher.qStartActivityForResult(GroupbuyCalendarActivity.class, bundle, 3);
    }

    @Override
    protected Handler.Callback genCallback() {
        // Returns a GroupbuyCalendarCallback bound to this activity, used for the handler messages
        // such as the 11 posted in onCreate.
        return new GroupbuyCalendarCallback(this);
    }

    /**
     * 年月日之间大小比较
     * @return -1:c1小, 0:一样, 1:c1大(正序)
     */
    private static int compareDay(Calendar c1, Calendar c2) {
        // Compares year, then month, then day of month and ignores the time fields, so 2020-03-05
        // 23:00 against 2020-03-05 01:00 gives 0, while 2020-02-28 against 2020-03-01 gives -1 at
        // the month step.
        if (c1.get(Calendar.YEAR) > c2.get(Calendar.YEAR)) {
            return 1;
        } else if (c1.get(Calendar.YEAR) < c2.get(Calendar.YEAR)) {
            return -1;
        } else {
            if (c1.get(Calendar.MONTH) > c2.get(Calendar.MONTH)) {
                return 1;
            } else if (c1.get(Calendar.MONTH) < c2.get(Calendar.MONTH)) {
                return -1;
            } else {
                if (c1.get(Calendar.DAY_OF_MONTH) > c2.get(Calendar.DAY_OF_MONTH)) {
                    return 1;
                } else if (c1.get(Calendar.DAY_OF_MONTH) < c2.get(Calendar.DAY_OF_MONTH)) {
                    return -1;
                } else {
                    return 0;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The confirm branch returns the selected cell's tag, a "yyyy-MM-dd" string, on the
        // launching intent as "pickedDate"; the button is enabled only after a cell with an entry
        // is picked, or when the preselected cell qualifies in onCreate.
        if (v.getId() == sureButton.getId()) {
            if (selectedDateView.getTag(R.id.tag1) != null && selectedDateView.getTag(R.id.tag1) instanceof String) {
                setResult(RESULT_OK, getIntent().putExtra("pickedDate", (String) selectedDateView.getTag(R.id.tag1)));
                finish();
            } else {
                showToast(getString(R.string.groupbuy_param_err));
            }
            return;
        }
        // Cells that never received a date, such as the blanked slots before the 1st, have no tag
        // and are ignored.
        if (v.getTag(R.id.tag1) == null) return;
        String dateStr = (String) v.getTag(R.id.tag1);
        // Tapping the cell that is already selected changes nothing.
        if (v != selectedDateView) {
            GroupbuyTTSDataCalendarAndType data = typeByDate.get(dateStr);
            // A dated cell without an entry in typeByDate hides the price panel but keeps the
            // previous cell selected and the button enabled.
            if (data != null) {
                if (selectedDateView != null) {
                    selectedDateView.setSelected(false);
                }
                v.setSelected(true);
                selectedDateView = (TextView) v;

                if (!sureButton.isEnabled()) {
                    sureButton.setEnabled(true);
                }
                infoLayout.setVisibility(View.VISIBLE);
                dateText.setText("使用时间:" + dateStr);
                // Joins each non-empty price with a separating mark. The span starts after the
                // last colon, so only the yen sign and the amount are orange: in "套餐价:￥199" the
                // colon is at index 3 and the span covers 4 to 8. market_price can enable a cell
                // in onCreate but is not listed here.
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                if (!TextUtils.isEmpty(data.package_price)) {
                    ssb.append("套餐价:￥").append(data.package_price);
                    ssb.setSpan(new ForegroundColorSpan(0xffff6600), ssb.toString().lastIndexOf(":") + 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (!TextUtils.isEmpty(data.adult_price)) {
                    if (ssb.length() > 0) ssb.append("、");
                    ssb.append("成人价:￥").append(data.adult_price);
                    ssb.setSpan(new ForegroundColorSpan(0xffff6600), ssb.toString().lastIndexOf(":") + 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (!TextUtils.isEmpty(data.child_price)) {
                    if (ssb.length() > 0) ssb.append("、");
                    ssb.append("儿童价:￥").append(data.child_price);
                    ssb.setSpan(new ForegroundColorSpan(0xffff6600), ssb.toString().lastIndexOf(":") + 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (!TextUtils.isEmpty(data.other_price)) {
                    if (ssb.length() > 0) ssb.append("、");
                    ssb.append("其他价:￥").append(data.other_price);
                    ssb.setSpan(new ForegroundColorSpan(0xffff6600), ssb.toString().lastIndexOf(":") + 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                priceText.setText(ssb);
            } else {
                infoLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 生成每个月末的节假日提示
     */
    private LinearLayout buildTipsLayout(Calendar calendar) {
        // MONTH is zero-based, so values 0 to 8 (January to September) get a leading zero; MONTH 2
        // in 2020 gives the key "2020-03".
        String monthStr = calendar.get(Calendar.MONTH) < 9 ? ("0" + (calendar.get(Calendar.MONTH) + 1)) : String.valueOf(calendar.get(Calendar.MONTH) + 1);
        List<String> tips = null;
        if (tipsByMonth != null) {
            tips = tipsByMonth.get(calendar.get(Calendar.YEAR) + "-" + monthStr);
        }
        LinearLayout root = new LinearLayout(this);
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xfff5f5f5);
        LinearLayout llHoliday = null;
        if (tips != null) {
            // Lays tips out two per row: each even index adds the previous row and starts a new
            // one. Three tips therefore give rows [t0, t1] and [t2], and the last row is added
            // after the loop.
            for (int i = 0; i < tips.size(); i++) {
                if (i % 2 == 0) {
                    if (llHoliday != null) {
                        root.addView(llHoliday);
                    }
                    llHoliday = new LinearLayout(this);
                    llHoliday.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    llHoliday.setOrientation(LinearLayout.HORIZONTAL);
                    llHoliday.setBackgroundColor(0xfff5f5f5);
                }
                TextView text = new TextView(this);
                text.setLayoutParams(new LinearLayout.LayoutParams(0, ScrollView.LayoutParams.WRAP_CONTENT, 1));
                text.setPadding(BitmapHelper.px(8), 0, 0, 0);
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                text.setGravity(Gravity.LEFT);
                text.setTextColor(0xff333333);
                text.setText(tips.get(i));
                llHoliday.addView(text);
            }
        }
        // A month with tips gets small top and bottom padding; a month without tips is only a
        // 14-unit spacer below its grid.
        if (llHoliday != null) {
            root.addView(llHoliday);
            root.setPadding(0, BitmapHelper.px(4), 0, BitmapHelper.px(6));
        } else {
            root.setPadding(0, 0, 0, BitmapHelper.px(14));
        }
        return root;
    }

    /**
     * 生成每周的布局
     */
    private LinearLayout buildWeekRow() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setBackgroundColor(0xfff5f5f5);
        linearLayout.setPadding(BitmapHelper.px(3), 0, BitmapHelper.px(3), 0);
        // Seven equal-weight cells, with index 0 for Sunday to match DAY_OF_WEEK minus one in
        // onCreate; every cell sends its clicks to onClick.
        for (int i = 0; i < 7; i++) {
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams lpTv = new LinearLayout.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT,
                    BitmapHelper.px(40), 1);// 单元格-水平等分
            lpTv.setMargins(BitmapHelper.px(1.5f), BitmapHelper.px(1.5f), BitmapHelper.px(1.5f), BitmapHelper.px(1.5f));
            textView.setLayoutParams(lpTv);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);// 单位-dip
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(this);

            StateListDrawable drawable = new StateListDrawable();
            ColorDrawable normal = new ColorDrawable(0xffe0e6e6);
            ColorDrawable selected = new ColorDrawable(0xff30b5b9);
            ColorDrawable nonAble = new ColorDrawable(0xffebeeee);
            // StateListDrawable uses the first state set that matches, so pressed and selected
            // must come before plain enabled, and the wildcard catches disabled cells. onCreate
            // later swaps this background for a flat color on blanked and no-price cells, so those
            // cells stop changing with state.
            drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, selected);
            drawable.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_enabled}, selected);
            drawable.addState(new int[]{android.R.attr.state_enabled}, normal);
            drawable.addState(StateSet.WILD_CARD, nonAble);
            textView.setBackgroundDrawable(drawable);

            // Text colors follow the same state order: white when pressed or selected, dark when
            // enabled, light gray when disabled.
            textView.setTextColor(new ColorStateList(new int[][]{
                    new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                    new int[]{android.R.attr.state_selected, android.R.attr.state_enabled},
                    new int[]{android.R.attr.state_enabled},
                    StateSet.WILD_CARD
            }, new int[]{0xffffffff, 0xffffffff, 0xff333333, 0xffe1e1e1}));

            linearLayout.addView(textView, i);
        }
        return linearLayout;
    }

    /**
     * 要展示的线路索引Map
     */
    private void indexTypesByDate() {
        // Builds a fresh map on each call; if two entries share a date, the later one in the list
        // wins.
        typeByDate = new HashMap<>();
        for (GroupbuyTTSDataCalendarAndType type : calendarParam.calendarAndTypes) {
            typeByDate.put(type.date, type);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupbuy_calendar_top);
        setTitleBar("选择游玩日期", true);

        // myBundle comes from the base activity; without the param there is nothing to draw, so
        // the activity closes before building any views.
        calendarParam = (GroupbuyCalendarParam) myBundle.getSerializable("GroupbuyCalendarParam");
        if (calendarParam == null) {
            finish();
            return;
        }

        // 加载假期数据
        CalendarDataLoader loader = new CalendarDataLoader(this, null);
        tipsByMonth = loader.load();

        LinearLayout wrapperLayout = new LinearLayout(this);
        wrapperLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        wrapperLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(wrapperLayout);
        wrapperLayout.setBackgroundResource(R.drawable.app_background);
        wrapperLayout.setPadding(BitmapHelper.px(10), 0, BitmapHelper.px(10), BitmapHelper.px(15));

        // 索引线路Map
        indexTypesByDate();
        // The loop starts at the 1st of the start month so whole months are drawn. count begins as
        // the start date's day of month so that, after dateRange is added, the loop reaches
        // endDay. With a start on the 15th and dateRange 30, count is 45: index 14 is the start
        // date and index 44 is endDay.
        Calendar calendar = (Calendar) calendarParam.startDate.clone();
        int count = calendar.get(Calendar.DAY_OF_MONTH);
        int maxWeekDay = 0;
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Calendar endDay = (Calendar) calendarParam.startDate.clone();
        endDay.add(Calendar.DAY_OF_MONTH, calendarParam.dateRange);
        LinearLayout XMLWeekRow = null;
        LinearLayout XMLHolidayLayout = null;

        count += calendarParam.dateRange;
        for (int i = 0; i < count; i++) {
            // On the 1st, the previous month's last week row and its tip block are added before
            // the new header, which keeps the views in month order.
            if (calendar.get(Calendar.DAY_OF_MONTH) == 1) { // 月初
                if (XMLWeekRow != null) {
                    wrapperLayout.addView(XMLWeekRow); // 上个月最后一个周(7天)布局
                }
                if (i != 0 && XMLHolidayLayout != null) {
                    wrapperLayout.addView(XMLHolidayLayout); // 上个月间假日布局
                }
                XMLWeekRow = buildWeekRow(); // 本月首个周(7天)布局
                maxWeekDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                headLayout = (LinearLayout) View.inflate(this, R.layout.calendar_head, null);
                wrapperLayout.addView(headLayout, LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView year = (TextView) headLayout.findViewById(R.id.tvYear);
                TextView month = (TextView) headLayout.findViewById(R.id.tvMonth);
                year.setText(calendar.get(Calendar.YEAR) + "年");
                month.setText((calendar.get(Calendar.MONTH) + 1) + "月");
                // Cells before the 1st are blanked; a month that begins on a Wednesday
                // (DAY_OF_WEEK 4) disables cells 0 to 2.
                int j = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                for (int k = 0; k < j; k++) {
                    TextView tv = (TextView) XMLWeekRow.getChildAt(k);
                    tv.setBackgroundColor(0xfff5f5f5);
                    tv.setEnabled(false);
                }
            } else if (calendar.get(Calendar.DAY_OF_WEEK) == 1) { // 周日要加上当周布局，开始新周
                if (XMLWeekRow != null) {
                    wrapperLayout.addView(XMLWeekRow);
                }
                XMLWeekRow = buildWeekRow();
            }
            // maxWeekDay holds the month's length, so this branch runs on the last day. Trailing
            // cells after it are blanked: a Thursday (5) gives leftDays 2 and blanks cells 5 and
            // 6. The tip block is held until the next month starts or the loop ends.
            if (calendar.get(Calendar.DAY_OF_MONTH) == maxWeekDay) {// 月末
                boolean flag = calendar.get(Calendar.DAY_OF_WEEK) == 7;
                if (!flag) {
                    int leftDays = 7 - calendar.get(Calendar.DAY_OF_WEEK);
                    for (int j = 0; j < leftDays; j++) {
                        TextView textView = (TextView) XMLWeekRow.getChildAt(calendar.get(Calendar.DAY_OF_WEEK) + j);
                        textView.setBackgroundColor(0xfff5f5f5);
                        textView.setEnabled(false);
                    }
                }
                XMLHolidayLayout = buildTipsLayout(calendar);
            }
            TextView textView = (TextView) XMLWeekRow.getChildAt(calendar.get(Calendar.DAY_OF_WEEK) - 1);
            int dayInt = calendar.get(Calendar.DAY_OF_MONTH);
            textView.setText(String.valueOf(dayInt));
            String dateStr = DateTimeUtils.printCalendarByPattern(calendar, "yyyy-MM-dd");
            textView.setTag(R.id.tag1, dateStr); // 设置日期Ctrl
            // 匹配动态数据
            GroupbuyTTSDataCalendarAndType data = typeByDate.get(dateStr);
            boolean isDisplay = false;
            if (data != null) {
                if (!TextUtils.isEmpty(data.market_price)) {
                    isDisplay = true;
                }
                if (!TextUtils.isEmpty(data.package_price)) {
                    isDisplay = true;
                }
                if (!TextUtils.isEmpty(data.adult_price)) {
                    isDisplay = true;
                }
                if (!TextUtils.isEmpty(data.child_price)) {
                    isDisplay = true;
                }
                if (!TextUtils.isEmpty(data.other_price)) {
                    isDisplay = true;
                }
            }
            if (!isDisplay) {
                textView.setEnabled(false);
                textView.setBackgroundColor(0xff999999);
            }

            // Days before the start are disabled. The preselected day is checked before the end
            // bound, so it is not disabled by that bound. It only becomes selectedDateView when it
            // has an entry.
            if (compareDay(calendar, calendarParam.startDate) == -1) {
                textView.setEnabled(false);
            } else if (compareDay(calendar, calendarParam.selectedDay) == 0) {
                textView.setSelected(true);
                if (data != null) {
                    selectedDateView = textView;
                    infoLayout.setVisibility(View.VISIBLE);
                    dateText.setText("使用时间:" + dateStr);
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    if (!TextUtils.isEmpty(data.package_price)) {
                        ssb.append("套餐价:￥").append(data.package_price);
                        ssb.setSpan(new ForegroundColorSpan(0xffff6600), ssb.toString().lastIndexOf(":") + 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (!TextUtils.isEmpty(data.adult_price)) {
                        if (ssb.length() > 0) ssb.append("、");
                        ssb.append("成人价:￥").append(data.adult_price);
                        ssb.setSpan(new ForegroundColorSpan(0xffff6600), ssb.toString().lastIndexOf(":") + 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (!TextUtils.isEmpty(data.child_price)) {
                        if (ssb.length() > 0) ssb.append("、");
                        ssb.append("儿童价:￥").append(data.child_price);
                        ssb.setSpan(new ForegroundColorSpan(0xffff6600), ssb.toString().lastIndexOf(":") + 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (!TextUtils.isEmpty(data.other_price)) {
                        if (ssb.length() > 0) ssb.append("、");
                        ssb.append("其他价:￥").append(data.other_price);
                        ssb.setSpan(new ForegroundColorSpan(0xffff6600), ssb.toString().lastIndexOf(":") + 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    priceText.setText(ssb);
                    selectedHeadLayout = headLayout;
                } else {
                    infoLayout.setVisibility(View.GONE);
                }
            } else if (compareDay(calendar, endDay) == 1) {
                // Days after endDay are disabled even when they carry prices.
                textView.setEnabled(false);
            }
            // 补全最后一个月剩余的天数
            if (i == count - 1) {
                count = count + maxWeekDay - calendar.get(Calendar.DAY_OF_MONTH);
            }
            calendar.add(Calendar.DATE, 1);
        }
        // The loop never reaches another 1st after the final month, so its last week row and tip
        // block are added here.
        if (XMLWeekRow != null) {
            wrapperLayout.addView(XMLWeekRow); // 非完整月最后周补上
        }
        if (XMLHolidayLayout != null) {
            wrapperLayout.addView(XMLHolidayLayout); // 非完整月最后一条hintRow补上
        }

        sureButton.setOnClickListener(new ActivityClickListener(this));

        // The button starts enabled only when a preselected cell exists, is enabled and carries a
        // date.
        if (selectedDateView != null && selectedDateView.isEnabled() && selectedDateView.getTag(R.id.tag1) != null) {
            sureButton.setEnabled(true);
        } else {
            sureButton.setEnabled(false);
        }
        if (selectedHeadLayout != null) {
            // Posts message 11 to mHandler after 100 ms, and only when the preselected day had an
            // entry.
            mHandler.sendEmptyMessageDelayed(11, 100);
        }
    }
}
