/*
 * Builds a vertical train timetable: a title row, a fixed header row, then one StationLinearLayout
 * per StationRow. Call setFromTo for the title text and setContents to rebuild the rows. Stations
 * whose index falls in either of the two given ranges are drawn at half opacity.
 */
package com.solronex.view.railway;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 车次时刻表：标题行"出发站 - 到达站"，表头，每站一行。
 * 不乘坐的两段（first..firstEnd、second..secondEnd，-1 为没有）显示为灰色。
 */
public class QunarTable extends LinearLayout {
    private final TextView titleView;

    public QunarTable(Context context) {
        this(context, null);
    }

    public QunarTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setPadding(10, 10, 10, 10);
        titleView.setTextColor(Color.BLACK);
        addView(titleView);
    }

    public void setFromTo(CharSequence from, CharSequence to) {
        // Uses string concatenation, so a null argument shows as the text "null".
        titleView.setText(from + " - " + to);
    }

    public void setContents(List<StationRow> rows, int first, int firstEnd, int second, int secondEnd) {
        // removeAllViews also detaches titleView, so it is added back first; this keeps the title,
        // and the text set earlier, above the new rows.
        removeAllViews();
        addView(titleView);
        addView(new StationLinearLayout(getContext(), "站名", "到达", "出发", "", "停留", false, false));
        for (int i = 0; i < rows.size(); i++) {
            StationRow row = rows.get(i);
            StationLinearLayout line = new StationLinearLayout(getContext(), row.name, row.arrTime, row.depTime,
                    row.departure ? "上车" : row.arrival ? "下车" : "", row.stayTime, row.arrival, row.departure);
            // Both ends of each range are inclusive, and a negative start turns that range off.
            // Example: first=0, firstEnd=2, second=-1 dims only rows 0, 1 and 2.
            boolean outside = (first >= 0 && i >= first && i <= firstEnd) || (second >= 0 && i >= second && i <= secondEnd);
            if (outside) {
                line.setAlpha(0.5f);
            }
            addView(line);
        }
    }
}
