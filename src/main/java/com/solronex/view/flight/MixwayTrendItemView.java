/*
 * Shows one date cell of a price trend with two TextViews built in code and stacked vertically:
 * the date on top at 14dip and the price below at 18dip. setData stores the item, formats its date
 * and price, and enables the view only for a non-null item whose price is not the sold-out marker.
 * getDate reads the date back from the stored item.
 */
package com.solronex.view.flight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.flight.TrendPriceItem;

import java.util.Calendar;

import qunar.lego.utils.DateTimeUtils;

public class MixwayTrendItemView extends LinearLayout {

    private TextView dateView;
    private TextView priceView;

    private TrendPriceItem data;

    public MixwayTrendItemView(Context context) {
        this(context, null);
    }

    public MixwayTrendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setGravity(Gravity.CENTER);
        this.setOrientation(VERTICAL);

        dateView = new TextView(context);
        this.addView(dateView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        priceView = new TextView(context);
        this.addView(priceView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dateView.setSaveEnabled(true);
        priceView.setSaveEnabled(true);

        dateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    }

    /**
     * Needs a prior setData with a non-null item, because it dereferences the stored item.
     */
    public final String getDate() {
        return data.date;
    }

    public void setData(TrendPriceItem item) {
        data = item;
        if (data == null) {
            dateView.setText(null);
            priceView.setText(null);

            setEnabled(false);
        } else {
            final Calendar calendar = DateTimeUtils.getCalendar(data.date);
            // Formats the date as day/month plus weekday, so 5 March gives "05/03", then a space
            // and the weekday text from DateTimeUtils.
            final String dateText = DateTimeUtils.printCalendarByPattern(calendar, "dd/MM")
                    + " " + DateTimeUtils.getWeekDayFromCalendar(calendar);
            dateView.setText(dateText);

            // "-1" marks a sold-out date
            if (data.price.equals("-1")) {
                // Sold-out cells show grey date and price and are disabled.
                priceView.setText("已售完");
                dateView.setTextColor(getResources().getColor(R.color.common_color_gray));
                priceView.setTextColor(getResources().getColor(R.color.common_color_gray));
                setEnabled(false);
            } else {
                // The colours are reset here too, so a cell earlier bound as sold out goes back to
                // a black date and orange price. An empty price gives empty text instead of a bare
                // yen sign.
                setEnabled(true);
                priceView.setText(TextUtils.isEmpty(data.price) ? "" : ("￥" + data.price));
                dateView.setTextColor(getResources().getColor(R.color.common_color_black));
                priceView.setTextColor(getResources().getColor(R.color.common_color_orange));
            }
        }
    }
}
