/*
 * Lays out the hot-city grid on the sight search page and handles its clicks. setHotCities
 * rebuilds the rows from scratch: the cities come first and a trailing "more cities" cell comes
 * last. Every cell shares this object as its click listener, which uses the cell's tag to choose
 * between a city's sight list and the full city list. release empties the container and drops the
 * reference, and any later setHotCities does nothing.
 */
package com.solronex.sight;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.model.param.sight.SightListParam;
import com.solronex.model.response.sight.SightHotCityListResult;

/**
 * 门票首页的热门城市：每行三个，点城市查看该城市的景点，末尾"更多城市"打开城市列表。
 */
class HotCityView implements View.OnClickListener {
    private static final int PER_ROW = 3;
    private final SightSearchActivity activity;
    private LinearLayout container;

    HotCityView(SightSearchActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    void setHotCities(SightHotCityListResult.HotCity[] cities) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        container.setOrientation(LinearLayout.VERTICAL);
        // The extra cell is "more cities". For example, 5 cities give 6 cells in two full rows,
        // while 4 cities give 5 cells, so the second row's two weighted cells split that row in
        // half. The cities array must not be null.
        int total = cities.length + 1;
        LinearLayout row = null;
        for (int i = 0; i < total; i++) {
            // Since i starts at 0, a row always exists before the first cell is added.
            if (i % PER_ROW == 0) {
                row = new LinearLayout(activity);
                container.addView(row);
            }
            TextView cell = new TextView(activity);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(8, 20, 8, 20);
            if (i < cities.length) {
                cell.setText(cities[i].cname);
                cell.setTextColor(Color.BLACK);
                // Only city cells carry a tag; onClick relies on the untagged "more" cell to tell
                // the two kinds apart.
                cell.setTag(cities[i].cname);
            } else {
                cell.setText("更多城市");
                cell.setTextColor(0xff1ba9ba);
            }
            cell.setOnClickListener(this);
            row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    @Override
    public void onClick(View v) {
        Object city = v.getTag();
        // The untagged cell returns null here, which fails the String check and opens the city
        // list.
        if (city instanceof String) {
            SightListParam param = new SightListParam();
            param.name = (String) city;
            SightListActivity.launch(activity, param);
        } else {
            SightCitiesActivity.start(activity, null);
        }
    }

    void release() {
        if (container != null) {
            container.removeAllViews();
        }
        container = null;
    }
}
