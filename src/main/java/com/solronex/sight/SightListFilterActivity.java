/*
 * Shows a tabbed filter panel over the sight list and hands the user's choice back through
 * qBackForResult. onCreate reads a tab index, a SightListParam and a SightListResult from
 * myBundle. It builds a sort tab with one row per sort option, a sell toggle tab, a distance tab
 * with a seek bar when conditions allow, and a filter tab, then selects the saved tab. Each choice
 * that edits the param sets param.start to 0 and returns the whole param with RESULT_OK. Tapping
 * the root layout returns RESULT_CANCELED, and the filter tab returns only an isFilter flag.
 */
package com.solronex.sight;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.sight.SightListParam;
import com.solronex.model.response.sight.SightListResult;
import com.solronex.utils.BaseFilterTabActivity;
import com.solronex.utils.UELog;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.SeekNode;
import com.solronex.view.SingleSeekBar;

import java.util.ArrayList;

import qunar.lego.compat.BitmapHelper;

/**
 * 景点过滤类
 */
public class SightListFilterActivity extends BaseFilterTabActivity implements TabHost.OnTabChangeListener {

    private View sortTab, sellTab, distanceTab, filterTab;

    @ViewInject(value = R.id.sight_filter_root_layout)
    private RelativeLayout rootLayout;
    @ViewInject(value = R.id.ll_sort)
    private LinearLayout sortLayout;
    @ViewInject(value = R.id.sort_info_layout)
    private LinearLayout sortInfoLayout;
    @ViewInject(value = R.id.seekBar)
    private SingleSeekBar distanceSeekBar;
    @ViewInject(value = R.id.distance_sure)
    private Button distanceSureButton;

    private int selectedTab;
    SightListParam param;
    private SightListResult result;

    @Override
    public void onBackPressed() {
        // popBackStackImmediate returns false when there is no fragment entry to pop, so the
        // activity closes only once the back stack is empty.
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            finish();
        }
    }

    /**
     * Handles clicks from the listeners attached at the end of onCreate and passes each one to the
     * base class first.
     */
    public void onClick(View v) {
        super.onClick(v);
        if (v == rootLayout) {
            qBackForResult(RESULT_CANCELED, null);
        } else if (v == distanceSureButton) {
            // Sets start back to 0, as every other param-changing choice here does, then stores
            // the value of the node currently chosen on the seek bar.
            param.start = 0;
            param.distance = distanceSeekBar.getSelectedNode().getValue();
            Bundle b = new Bundle();
            b.putSerializable("SightListParam", param);
            qBackForResult(RESULT_OK, b);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sight_list_filter);
        disableFlipping();
        // The same keys are written back in onSaveInstanceState, so a recreated activity reopens
        // on the same tab with the same data.
        selectedTab = myBundle.getInt("chickTab");
        param = (SightListParam) myBundle.getSerializable("SightListParam");
        result = (SightListResult) myBundle.getSerializable("SightListResult");
        // Both objects are needed to build the tabs; if either is missing the activity finishes
        // without returning a result.
        if (param != null && result != null) {

            // The sort tab label keeps this default unless an entry's value equals param.sort. For
            // example, if the second entry matches, its name becomes the label and the loop stops.
            String title = "默认排序";
            if (result != null && result.data != null && !QArrays.isEmptyCollection(result.data.sort)) {
                for (SightListResult.Sort sort : result.data.sort) {
                    if (sort.value.equals(param.sort)) {
                        title = sort.name;
                        break;
                    }
                }
            }
            sortTab = genWhileTabIcon(title, R.drawable.hotel_filter_recommends_selector);
            addTabWithView("0", sortTab, R.id.ll_sort);

            if (result != null && result.data != null && !QArrays.isEmptyCollection(result.data.sort)) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        BitmapHelper.dip2px(this, 44));
                // Counts rows so that only the first one gets the top-row background selector.
                int count = 0;
                for (SightListResult.Sort stuff : result.data.sort) {
                    TextView button = new TextView(this);
                    button.setClickable(true);
                    int normalColor = this.getResources().getColor(R.color.common_color_gray);
                    int disableColor = this.getResources().getColor(R.color.common_color_white);
                    int whiteColor = this.getResources().getColor(R.color.common_color_white);
                    // A ColorStateList uses the first state set that matches. Pressed or selected
                    // rows that are enabled get disableColor, other enabled rows get normalColor,
                    // and the empty set catches everything else with whiteColor.
                    ColorStateList colorStateList = new ColorStateList(new int[][]{
                            new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                            new int[]{android.R.attr.state_selected, android.R.attr.state_enabled},
                            new int[]{android.R.attr.state_enabled}, new int[]{}}, new int[]{disableColor, disableColor, normalColor, whiteColor});
                    button.setTextColor(colorStateList);
                    if (count == 0) {
                        button.setBackgroundResource(R.drawable.groupbuy_filter_top_btn_bg_selector);
                    } else {
                        button.setBackgroundResource(R.drawable.groupbuy_filter_btn_bg_selector);
                    }
                    // Marks the row for the current sort as selected, which gives it the selected
                    // color from the list above.
                    if (stuff.value.equals(param.sort)) {
                        button.setSelected(true);
                    }
                    button.setText(stuff.name);
                    // Picking a row returns at once with the row's value as the new sort, so the
                    // panel never shows two selected rows.
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            param.start = 0;
                            param.sort = stuff.value;
                            Bundle b = new Bundle();
                            b.putSerializable("SightListParam", param);
                            qBackForResult(RESULT_OK, b);
                        }
                    });
                    sortInfoLayout.addView(button, layoutParams);
                    button.setGravity(Gravity.CENTER);
                    count++;
                }
            }

            // The label and icon follow param.isSell: 0 gives one pair and any other value gives
            // the other. Tabs "1" and "3" share R.id.other because selecting either one returns
            // straight away in onTabChanged.
            sellTab = genWhileTabIcon((param.isSell == 0 ? "全部景点" : "景点可售卖"),
                    param.isSell == 0 ? R.drawable.sight_total_selector : R.drawable.sight_sell_selector);
            addTabWithView("1", sellTab, R.id.other);

            // The distance tab appears only for a nearby search that has a point and at least one
            // distance option. With no distance set, the tab shows the default label.
            if (!TextUtils.isEmpty(param.point) && result.data != null && !QArrays.isEmptyArray(result.data.distances) && param.isNearBy) {
                distanceTab = genWhileTabIcon(TextUtils.isEmpty(param.distance) ? "不限" : param.distance,
                        R.drawable.hotel_filter_distance_selector);
                addTabWithView("2", distanceTab, R.id.ll_distance);
                ArrayList<SeekNode> seekNodes = new ArrayList<SeekNode>();
                for (String distance : result.data.distances) {
                    seekNodes.add(new SeekNode(0, distance));
                }
                // If indexOfElement throws, the seek bar starts on the last option. For example,
                // with 4 distances it starts at index 3.
                int index;
                try {
                    index = QArrays.indexOfElement(result.data.distances, param.distance);
                } catch (Exception e) {
                    index = result.data.distances.length - 1;
                }
                // When the distance tab exists, the first child of sortLayout also gets a layout
                // weight of 2.
                distanceSeekBar.setValues(seekNodes, index);
                ((LinearLayout.LayoutParams) sortLayout.getChildAt(0).getLayoutParams()).weight = 2;
            }

            filterTab = genWhileTabIcon("筛选", R.drawable.filter_selector);
            addTabWithView("3", filterTab, R.id.other);

            // The listener is registered only after the saved tab is selected, and the explicit
            // call below then handles that tab. If tab "1" or "3" was saved, the activity returns
            // right away.
            selectTabByIndex(selectedTab);
            tabHost.setOnTabChangedListener(this);
            onTabChanged(tabHost.getCurrentTabTag());
            rootLayout.setOnClickListener(new ActivityClickListener(this));
            distanceSureButton.setOnClickListener(new ActivityClickListener(this));
        } else {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the current state back into myBundle, the bundle onCreate reads, before the base
        // class handles outState.
        myBundle.putInt("chickTab", selectedTab);
        myBundle.putSerializable("SightListParam", param);
        myBundle.putSerializable("SightListResult", result);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTabChanged(String tabId) {
        UELog.log(getClass().getSimpleName(), "onTcd" + tabId);

        // Selecting the sell tab flips the flag and returns at once. 0 becomes 1, and any non-zero
        // value becomes 0. Tabs "0" and "2" only show their content views.
        if ("1".equals(tabId)) {
            param.start = 0;
            param.isSell = (param.isSell == 0 ? 1 : 0);
            Bundle b = new Bundle();
            b.putSerializable("SightListParam", param);
            qBackForResult(RESULT_OK, b);
        } else if ("3".equals(tabId)) {
            // The filter tab returns no param, only a flag telling the caller to open its fuller
            // filter screen.
            Bundle b = new Bundle();
            b.putBoolean("isFilter", true);
            qBackForResult(RESULT_OK, b);
        }
    }
}
