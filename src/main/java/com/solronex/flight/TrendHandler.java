/*
 * Main-thread handler for the price trend screen. Message 2000 stores the chosen trend in topTrend
 * and shows or hides the top area. Message 2001 stores a TrendItem array in bottomTrends and fills
 * up to three bottom rows. Other codes are ignored.
 */
package com.solronex.flight;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.model.response.flight.FlightTrend;
import com.solronex.view.flight.TrendItem;

/**
 * 价格曲线的消息：2000 选中点的航班显示在顶部，2001 可见范围内最便宜的三天显示在底部。
 */
class TrendHandler extends Handler {
    private final TrendActivity activity;

    TrendHandler(TrendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2000) {
            activity.topTrend = (FlightTrend) msg.obj;
            // A null obj only hides the top layout. The old texts are left in place.
            if (activity.topTrend == null) {
                activity.topLayout.setVisibility(View.GONE);
            } else {
                activity.topLayout.setVisibility(View.VISIBLE);
                fill(activity.topTrend, activity.topFname, activity.topPrice, activity.topDiscount);
            }
        } else if (msg.what == 2001) {
            // Anything that is not a TrendItem array is treated as empty, which hides all three
            // rows and the line view.
            TrendItem[] items = msg.obj instanceof TrendItem[] ? (TrendItem[]) msg.obj : new TrendItem[0];
            activity.bottomTrends = items;
            LinearLayout[] rows = {activity.bottomLayout1, activity.bottomLayout2, activity.bottomLayout3};
            TextView[][] texts = {
                    {activity.topFname1, activity.topPrice1, activity.topDiscount1},
                    {activity.topFname2, activity.topPrice2, activity.topDiscount2},
                    {activity.topFname3, activity.topPrice3, activity.topDiscount3}};
            for (int i = 0; i < rows.length; i++) {
                // A row beyond the array length or with a null trend is hidden. For example, two
                // items show rows one and two and hide row three.
                if (i < items.length && items[i].trend != null) {
                    rows[i].setVisibility(View.VISIBLE);
                    fill(items[i].trend, texts[i][0], texts[i][1], texts[i][2]);
                } else {
                    rows[i].setVisibility(View.GONE);
                }
            }
            // The line view is shown whenever the array is non-empty, even if every trend in it is
            // null.
            activity.lineView.setVisibility(items.length > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the date with the ellipsized company plus code, the price after a yuan sign, and the
     * discount text. trend must not be null.
     */
    private static void fill(FlightTrend trend, TextView name, TextView price, TextView discount) {
        name.setText(trend.date + " " + TrendActivity.ellipsize(trend.company + trend.code));
        price.setText("¥" + trend.price);
        discount.setText(trend.discountStr);
    }
}
