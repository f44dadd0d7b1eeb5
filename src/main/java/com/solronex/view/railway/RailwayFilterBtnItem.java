/*
 * Keeps the selection rules of RailwayFilterItem and only changes the widgets: the options sit in
 * a horizontal row of ToggleButtons instead of a vertical column of CheckBoxes.
 */
package com.solronex.view.railway;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

/** 筛选菜单中按钮式的一行（车站类型），选择规则同 RailwayFilterItem。 */
public class RailwayFilterBtnItem extends RailwayFilterItem {

    public RailwayFilterBtnItem(Context context) {
        super(context);
    }

    @Override
    protected LinearLayout createGroup() {
        LinearLayout group = new LinearLayout(getContext());
        group.setOrientation(HORIZONTAL);
        return group;
    }

    @Override
    protected CompoundButton createOption(String name) {
        ToggleButton button = new ToggleButton(getContext());
        button.setText(name);
        // The on and off texts are both set to the name, so the label stays the same when the
        // button is toggled.
        button.setTextOn(name);
        button.setTextOff(name);
        return button;
    }
}
