/*
 * Shows a scrolling month-by-month date picker for a vacation product and returns the picked day
 * to the caller. start52 passes a VacationCalendarParam in the intent. onCreate loads per-month
 * price lists with CalendarDataLoader, then buildCalendar lays out each month: a year/month
 * header, week rows of seven cells from createWeekRow styled by setDayState, and a price summary
 * from buildPriceLayout. Which days can be tapped depends on today, the start day, the selected
 * day and the per-day entries in param.scheduleDateMap. onClick writes the tapped day and its
 * price text back into the param and finishes with RESULT_OK.
 */
package com.solronex.vacation;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.data.CalendarDataLoader;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.vacation.param.VacationCalendarParam;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;

public class VacationCalendarActivity extends BaseFlipActivity {
    /**
     * 日历滚动容器
     */
    ScrollView scrollView = null;

    /**
     * Both input and output of the screen: read from the intent in onCreate and, after a tap,
     * returned in the result intent with the chosen day filled in.
     */
    private VacationCalendarParam param;
    /**
     * Holds the most recently inflated month header; each new month replaces it.
     */
    private LinearLayout headView = null;
    /**
     * Price strings per month from CalendarDataLoader, keyed "yyyy-MM" as built in
     * buildPriceLayout; when null, no month lists any prices.
     */
    private HashMap<String, List<String>> priceMap;

    /**
     * 日期数量。如果日期不足一个月，则补齐
     */
    private int dayCount;

    final LinearLayout emptyLayout = null;

    /**
     *
     * 比较两个日期的大小，参数d1 大则返回1， d2大返回-1， 一致返回0
     *
     * @param d1
     * @param d2
     * @return
     */
    private static int compareDate(Calendar d1, Calendar d2) {
        // Only year, month and day of month are compared, so two instants on the same calendar day
        // give 0 whatever their times, such as 08:00 and 23:00.
        if (d1.get(Calendar.YEAR) > d2.get(Calendar.YEAR)) {
            return 1;
        } else if (d1.get(Calendar.YEAR) < d2.get(Calendar.YEAR)) {
            return -1;
        } else {
            if (d1.get(Calendar.MONTH) > d2.get(Calendar.MONTH)) {
                return 1;
            } else if (d1.get(Calendar.MONTH) < d2.get(Calendar.MONTH)) {
                return -1;
            } else {
                if (d1.get(Calendar.DATE) > d2.get(Calendar.DATE)) {
                    return 1;
                } else if (d1.get(Calendar.DATE) < d2.get(Calendar.DATE)) {
                    return -1;
                } else {
                    return 0;
                }
            }
        }
    }
    /**
     * Text turns white when the cell is pressed or selected, matching the darker background
     * setDayState uses for those states, and uses the normal color otherwise while enabled.
     */
    private static ColorStateList createTextColor(int normal) {
        ColorStateList xml = new ColorStateList(
                new int[][] {
                        new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_selected, android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_enabled}

                },

                new int[]{0xffffffff, 0xffffffff, normal}

        );
        return xml;
    }
    /**
     * 构建日期下面的价格日历
     *
     * @param calendar
     * @return
     */
    private LinearLayout buildPriceLayout(Calendar calendar) {
        // MONTH is zero-based, so values below 9 are months one to nine and get a leading zero:
        // MONTH 2 gives "03" and MONTH 10 gives "11", producing keys like "<year>-03".
        String stryyyymm = (calendar.get(Calendar.MONTH) < 9) ? "0"
                + (calendar.get(Calendar.MONTH) + 1) : String.valueOf((calendar
                .get(Calendar.MONTH) + 1));
        stryyyymm = calendar.get(Calendar.YEAR) + "-" + stryyyymm;
        List<String> arrPrice = null;
        if (priceMap != null) {
            arrPrice = priceMap.get(stryyyymm);
        }

        LinearLayout priceRootlayout = new LinearLayout(
                this);
        priceRootlayout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        priceRootlayout.setOrientation(LinearLayout.VERTICAL);
        priceRootlayout.setBackgroundColor(0xfff5f5f5);
        LinearLayout rowlayout = null;
        // Prices are laid out two per row: an even index pushes the previous row and starts a new
        // one, and each cell has weight 1 so two cells share the width; with five prices, the last
        // row holds one cell.
        if (arrPrice != null) {
            for (int i = 0; i < arrPrice.size(); i++) {
                if (i % 2 == 0) {// 新建一行
                    if (rowlayout != null) {
                        priceRootlayout.addView(rowlayout);
                    }
                    // 新建新的一行
                    rowlayout = new LinearLayout(this);
                    rowlayout.setLayoutParams(new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    rowlayout.setOrientation(LinearLayout.HORIZONTAL);
                    rowlayout.setBackgroundColor(0xfff5f5f5);
                }
                TextView _tv = new TextView(this);
                _tv.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LayoutParams.WRAP_CONTENT, 1));
                _tv.setPadding(BitmapHelper.dip2px(this, 8), 0, 0, 0);
                _tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                _tv.setGravity(Gravity.LEFT);
                _tv.setTextColor(0xff333333);
                _tv.setText(arrPrice.get(i));
                rowlayout.addView(_tv);
            }
        }
        // The last row is added after the loop; with no prices, the block is just 14dp of bottom
        // spacing.
        if (rowlayout != null) {
            priceRootlayout.addView(rowlayout);
            priceRootlayout.setPadding(0, BitmapHelper.dip2px(this, 4), 0, BitmapHelper.dip2px(this, 6));
        } else {
            priceRootlayout.setPadding(0, 0, 0, BitmapHelper.dip2px(this, 14));
        }
        return priceRootlayout;
    }

    /**
     * 构建日历
     */
    private void buildCalendar() {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        LinearLayout calen = null;
        int monthLast = 0;// 当月最后一天是几号
        // 当前组天布局
        LinearLayout daysDetailLayout = new LinearLayout(
                this);
        daysDetailLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        daysDetailLayout.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes a single child, so all months go into this one vertical layout.
        scrollView.addView(daysDetailLayout);
        daysDetailLayout
                .setBackgroundResource(R.drawable.app_background_bitmap);
        daysDetailLayout.setPadding(BitmapHelper.dip2px(this, 10), 0,
                BitmapHelper.dip2px(this, 10), BitmapHelper.dip2px(this, 15));
        Calendar dbegin = null;// 行程的日期范围
        // Drawing starts at the first of the start month, or of the current month when no start
        // day is given, so the days before the start day are drawn as well.
        if (param.startDay == null) {
            dbegin = (Calendar) now.clone();
        } else {
            dbegin = (Calendar) param.startDay.clone();
        }
        // 往月初找
        int iIndexSelectedDate = dbegin.get(Calendar.DATE);
        dbegin.set(Calendar.DAY_OF_MONTH, 1);
        // 界面的最后一天
        Calendar dEnd = (Calendar) dbegin.clone();
        dEnd.add(Calendar.DATE, param.dateRange);
        LinearLayout calendarDetailLayout = null;// 底部价格信息布局
        // dayCount covers the leading days plus param.dateRange: a start day on the 20th with
        // dateRange 30 gives 50 iterations from the 1st, ending 30 days after the start. The count
        // is extended later to finish the last month.
        dayCount = iIndexSelectedDate + param.dateRange;
        for (int i = 0; i < dayCount; i++) {
            // 换月建新容器
            if (dbegin.get(Calendar.DATE) == 1) {
                // 新建月布局
                if (calen != null) {
                    // On the first of a month, the previous month's last week row and then its
                    // price summary are flushed before the new header, keeping the order header,
                    // weeks, prices.
                    daysDetailLayout.addView(calen);
                }

                if (i != 0 && calendarDetailLayout != null) {
                    daysDetailLayout.addView(calendarDetailLayout);
                }
                calen = createWeekRow();
                monthLast = dbegin.getActualMaximum(Calendar.DATE);// 当月最后一天
                headView = (LinearLayout) View.inflate(this,
                        R.layout.calendar_head, null);
                daysDetailLayout.addView(headView, LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                TextView tvYear = (TextView) headView.findViewById(R.id.tvYear);
                TextView tvMonth = (TextView) headView
                        .findViewById(R.id.tvMonth);
                tvYear.setText(dbegin.get(Calendar.YEAR) + "年");
                tvMonth.setText(dbegin.get(Calendar.MONTH) + 1 + "月");
                // 当月第一天做标记
                int firstDayOfWeek = dbegin.get(Calendar.DAY_OF_WEEK);
                // DAY_OF_WEEK runs from Sunday = 1, and cell 0 is Sunday; a month starting on
                // Wednesday (4) blanks cells 0 to 2 with state 4.
                for (int k = 0; k < firstDayOfWeek - 1; k++) {
                    setDayState((LinearLayout) calen.getChildAt(k), 4, null);
                }
            } else {
                // Mid-month, each Sunday flushes the previous week row and starts a new one.
                if (dbegin.get(Calendar.DAY_OF_WEEK) == 1) {
                    // 一周作为一行
                    if (calen != null) {
                        daysDetailLayout.addView(calen);
                    }
                    calen = createWeekRow();
                }
            }
            // 底部布局的节点创建
            if (dbegin.get(Calendar.DATE) == monthLast) {// 最后一天
                // After the month's last day, the remaining cells are blanked: a last day on
                // Thursday (5) blanks cells 5 and 6, since the next cell index equals DAY_OF_WEEK.
                // The price summary built here is added at the next month's start or after the
                // loop.
                int calendarLastDay = 7 - dbegin.get(Calendar.DAY_OF_WEEK);
                for (int k = 0; k < calendarLastDay; k++) {
                    setDayState(
                            (LinearLayout) calen
                                    .getChildAt(dbegin.get(Calendar.DAY_OF_WEEK)
                                            + k), 4, null);
                }
                calendarDetailLayout = buildPriceLayout(dbegin);
            }
            // The tag carries the day's time in millis for onClick; cells that never receive a day
            // get no tag.
            LinearLayout ltDay = (LinearLayout) calen.getChildAt(dbegin
                    .get(Calendar.DAY_OF_WEEK) - 1);
            ((TextView) ltDay.getChildAt(0)).setText(String.valueOf(dbegin
                    .get(Calendar.DATE)));
            ltDay.setTag(dbegin.getTimeInMillis());
            ltDay.setId(i + 1);
            String strDate = DateTimeUtils.printCalendarByPattern(dbegin, "yyyy-MM-dd");
            // Per-day price text is keyed "yyyy-MM-dd"; a day counts as priced when it has an
            // entry or when prices are not required.
            String strScheduleDate = param.scheduleDateMap.get(strDate);
            boolean hasPrice = (strScheduleDate != null || !param.priceRequired);
            // Only days strictly after today can be enabled, so today itself is disabled. Among
            // those days, the previously selected one shows param.selectedPrice in state 2.
            if (hasPrice && VacationCalendarActivity.compareDate(dbegin, now) == 1) {
                // 日期在当前之后
                if (param.selectedDay != null
                        && VacationCalendarActivity.compareDate(dbegin, param.selectedDay) == 0) {// 已选中
                    setDayState(ltDay, 2, param.selectedPrice);
                } else {
                    // Without required prices, days before param.startDay stay disabled. With
                    // required prices, every priced future day is selectable, including days
                    // before the start day.
                    if (!param.priceRequired) {
                        if (param.startDay == null || VacationCalendarActivity.compareDate(dbegin,
                                param.startDay) >= 0) {// 不早于起始日期的日期可选
                            setDayState(ltDay, 1, strScheduleDate);
                        } else {// 不可选
                            setDayState(ltDay, 3, null);
                        }
                    } else {
                        setDayState(ltDay, 1, strScheduleDate);
                    }
                }
            } else {
                // 没有选择日期价格无法选择日期
                setDayState(ltDay, 3, null);
            }

            // On the last planned iteration, the count is extended to the month's end: ending on
            // the 19th of a 30-day month adds 11 iterations. At the month's last day the addition
            // is 0, so the loop stops there.
            if (i == dayCount - 1) {
                dayCount += monthLast - dbegin.get(Calendar.DATE);
            }
            dbegin.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Flushes the last week row and the last month's price summary, which no month-start
        // branch reached.
        if (calen != null) {
            daysDetailLayout.addView(calen);
        }

        if (calendarDetailLayout != null) {
            daysDetailLayout.addView(calendarDetailLayout);
        }

        if (emptyLayout != null) {
            mHandler.sendEmptyMessageDelayed(11, 100);
        }
    }

    /**
     * Child 0 is the day number and child 1 the price text, as created by createWeekRow. States: 1
     * is selectable, 2 is the selected day in orange, 3 is disabled, and 4 is a blank filler cell
     * outside the month. States 3 and 4 replace the state-list background with a flat color.
     */
    private static void setDayState(LinearLayout parent, int day_state,
                                    String priceText) {
        TextView dayTV = (TextView) parent.getChildAt(0);
        TextView priceTV = (TextView) parent.getChildAt(1);
        if (priceTV != null) {
            priceTV.setText(priceText);
            // Overrides the 16dp size set in createWeekRow.
            priceTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP,8);
        }
        // Pressed or selected enabled cells take the darker color; other enabled cells keep the
        // light one.
        StateListDrawable sd = new StateListDrawable();
		/* 定义ColorDrawable */

        ColorDrawable normal = new ColorDrawable(0xffe0e6e6);
        ColorDrawable selected = new ColorDrawable(0xff30b5b9);

        sd.addState(new int[] { android.R.attr.state_pressed,
                android.R.attr.state_enabled }, selected);
        sd.addState(new int[] { android.R.attr.state_selected,
                android.R.attr.state_enabled }, selected);
        sd.addState(new int[] { android.R.attr.state_enabled }, normal);

        parent.setBackgroundDrawable(sd);

        switch (day_state) {
            case 1:
                dayTV.setTextColor(createTextColor(0xff333333));
                priceTV.setTextColor(createTextColor(0xff333333));
                priceTV.setVisibility(View.VISIBLE);
                parent.setEnabled(true);
                break;
            case 2:
                dayTV.setTextColor(createTextColor(0xffff6600));
                priceTV.setTextColor(createTextColor(0xffff6600));
                priceTV.setVisibility(View.VISIBLE);
                parent.setEnabled(true);
                break;
            case 3:
                parent.setBackgroundColor(0xffebeeee);
                dayTV.setTextColor(0xffe1e1e1);
                priceTV.setVisibility(View.GONE);
                parent.setEnabled(false);
                break;
            case 4:
                parent.setBackgroundColor(0xfff5f5f5);
                dayTV.setVisibility(View.GONE);
                priceTV.setVisibility(View.GONE);
                parent.setEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * 日历组件Activity，静态方法启动。
     * @param launcher
     * @param param
     * @param tag
     */
    static public void start52(ActivityLauncher launcher, VacationCalendarParam param, int tag) {
        // The param travels serialized under "VacationCalendarParam", the key that onCreate reads
        // and onClick writes back; tag is handed to qStartActivityForResult along with it.
        Bundle bundle = new Bundle();
        bundle.putSerializable("VacationCalendarParam", param);

        launcher.qStartActivityForResult(VacationCalendarActivity.class,
                bundle, tag);
    }

    /**
     * 创建一行星期
     *
     * @return
     */
    private LinearLayout createWeekRow() {
        // Builds seven equal-weight cells, Sunday first, each 40dp tall with 1.5dp margins,
        // holding a day TextView and a price TextView that split the height evenly.
        LinearLayout rowlayout = new LinearLayout(this);
        rowlayout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rowlayout.setBackgroundColor(0xfff5f5f5);
        rowlayout.setPadding(BitmapHelper.dip2px(this, 3), 0,
                BitmapHelper.dip2px(this, 3), 0);
        for (int i = 0; i < 7; i++) {
            LinearLayout ll = new LinearLayout(this);
            LinearLayout.LayoutParams paramLinearLayout = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, BitmapHelper.dip2px(this, 40), 1);

            paramLinearLayout.setMargins(BitmapHelper.dip2px(this, 1.5f), BitmapHelper.dip2px(this, 1.5f),
                    BitmapHelper.dip2px(this, 1.5f), BitmapHelper.dip2px(this, 1.5f));
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setLayoutParams(paramLinearLayout);

            ll.addStatesFromChildren();
            ll.setGravity(Gravity.CENTER_HORIZONTAL);
            ll.setOnClickListener(new ActivityClickListener(this));
            TextView tv = new TextView(this);
            LinearLayout.LayoutParams paramTextView = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, 0, 1);

            tv.setLayoutParams(paramTextView);
            tv.getPaint().setFakeBoldText(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            tv.setGravity(Gravity.CENTER);
            ll.addView(tv, 0);

            TextView tvPrice = new TextView(this);
            tvPrice.setLayoutParams(paramTextView);
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tvPrice.setGravity(Gravity.TOP);
            ll.addView(tvPrice, 1);

            rowlayout.addView(ll, i);
        }
        return rowlayout;
    }

    @Override
    protected Handler.Callback genCallback() {
        // Supplies a CalendarCallback bound to this activity through the base class's genCallback
        // hook.
        return new CalendarCallback(this);
    }

    @Override
    public void onClick(View v) {
        // Cells that never received a day, such as filler cells, have no tag and are ignored.
        if (v.getTag() == null) {
            // 没有设置日期
            return;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis((Long) v.getTag());
        // The price shown under the day becomes param.selectedPrice, and isUserSelected marks that
        // the choice came from a tap. The updated param replaces the intent extra and goes back as
        // the result.
        v.setSelected(true);
        LinearLayout vg = (LinearLayout) v;
        TextView tv = (TextView) vg.getChildAt(1);
        param.selectedDay = c;
        param.isUserSelected = true;
        param.selectedPrice = tv.getText().toString();
        setResult(RESULT_OK, getIntent().putExtra(
                "VacationCalendarParam", param));
        // 关闭日期选择窗口
        finish();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scrollView = new ScrollView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(params);
        setContentView(scrollView);
        setTitleBar("日期选择", true);
        CalendarDataLoader indexLoader = new CalendarDataLoader(this, null);
        // Prices are loaded before buildCalendar because buildPriceLayout reads priceMap.
        priceMap = indexLoader.load();
        param = (VacationCalendarParam) getIntent().getSerializableExtra(
                "VacationCalendarParam");
        // Without a param there is nothing to draw, so the screen closes at once.
        if (param == null) {
            finish();
        } else {
            buildCalendar();
            if (emptyLayout != null) {
                mHandler.sendEmptyMessageDelayed(11, 100);
            }
        }
    }
}
