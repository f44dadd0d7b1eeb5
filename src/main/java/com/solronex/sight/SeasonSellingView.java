/*
 * Fills a given LinearLayout with one clickable text row per hot-sell entry. Each call rebuilds it
 * from the list. A null or empty list hides the container.
 */
package com.solronex.sight;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.model.response.sight.SightHotCityListResult;
import com.solronex.utils.BaseActivity;

import java.util.List;

/** 当季热卖：每项一行，点击打开其跳转地址；没有时整块隐藏。 */
class SeasonSellingView {
    private final LinearLayout container;

    SeasonSellingView(LinearLayout container) {
        this.container = container;
    }

    void setSellingList(List<SightHotCityListResult.HotSell> list) {
        // Old rows are removed first, so repeated calls replace the list instead of adding to it.
        container.removeAllViews();
        if (list == null || list.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setOrientation(LinearLayout.VERTICAL);
        container.setVisibility(View.VISIBLE);
        // The loop variable is final so each anonymous listener captures its own entry.
        for (final SightHotCityListResult.HotSell sell : list) {
            TextView item = new TextView(container.getContext());
            item.setPadding(24, 20, 24, 20);
            item.setTextColor(Color.BLACK);
            item.setText(sell.title);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL opens only when it is non-empty and the row's context is a
                    // BaseActivity; otherwise the click does nothing.
                    if (!TextUtils.isEmpty(sell.redirectUrl) && v.getContext() instanceof BaseActivity) {
                        ((BaseActivity) v.getContext()).qStartActivity(sell.redirectUrl, null);
                    }
                }
            });
            container.addView(item);
        }
    }
}
