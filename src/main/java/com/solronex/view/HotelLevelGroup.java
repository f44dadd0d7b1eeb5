/*
 * Shows hotel-level options as a horizontal row of radio tabs and tracks the key of the
 * highlighted one. setChildren must run first, because it stores the option list and creates one
 * styled, equal-width button per option. updateTabStyles and onCheckedChanged both look up keys in
 * that list by child position, which assumes the children and the list stay index-aligned. Each
 * tab gets a left, middle or right drawable by position, in a pressed or normal variant by
 * selection.
 */
package com.solronex.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solronex.R;
import com.solronex.model.response.hotel.HotelListResult;

import java.util.ArrayList;

import qunar.lego.compat.BitmapHelper;

public class HotelLevelGroup extends RadioGroup implements
        RadioGroup.OnCheckedChangeListener {
    /**
     * Null only before setChildren; after it, this holds an option key or "0".
     */
    private String selectedKey;
    /**
     * Index-aligned with the children; set by setChildren and read by position in updateTabStyles
     * and onCheckedChanged.
     */
    private ArrayList<HotelListResult.Option> options;

    public HotelLevelGroup(Context context) {
        this(context, null);
    }

    public HotelLevelGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The group listens to itself, so a user's check restyles the tabs and updates
        // selectedKey.
        setOnCheckedChangeListener(this);
    }

    /**
     * 获取选中的key
     */
    public final String getSelectedKey() {
        return selectedKey;
    }

    /**
     * 设置指定位置的tab的样式为激活
     */
    public final void updateTabStyles(int index) {
        // An index outside 0 to childCount - 1 highlights nothing and leaves selectedKey
        // unchanged; this method only restyles and does not check the button in the RadioGroup.
        for (int i = 0; i < getChildCount(); i++) {
            RadioButton child = (RadioButton) getChildAt(i);
            if (i == index) {
                selectedKey = options.get(i).key;
                child.setTextColor(0xff2b989d);
                // The first child takes the left drawable, the last the right one and the rest the
                // middle one; a lone child at index 0 takes the left branch.
                if (i == 0) {
                    child.setBackgroundResource(R.drawable.tab2_left_press);
                } else if (i == getChildCount() - 1) {
                    child.setBackgroundResource(R.drawable.tab2_right_press);
                } else {
                    child.setBackgroundResource(R.drawable.tab2_mid_press);
                }
            } else {
                child.setTextColor(0xff333333);
                if (i == 0) {
                    child.setBackgroundResource(R.drawable.tab2_left_normal);
                } else if (i == getChildCount() - 1) {
                    child.setBackgroundResource(R.drawable.tab2_right_normal);
                } else {
                    child.setBackgroundResource(R.drawable.tab2_mid_normal);
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < getChildCount(); i++) {
            RadioButton child = (RadioButton) group.getChildAt(i);
            // Children are matched against checkedId by view id, and the matching position i then
            // picks the key from options.
            if (child.getId() == checkedId) {
                selectedKey = options.get(i).key;
                child.setTextColor(0xff2b989d);
                if (i == 0) {
                    child.setBackgroundResource(R.drawable.tab2_left_press);
                } else if (i == getChildCount() - 1) {
                    child.setBackgroundResource(R.drawable.tab2_right_press);
                } else {
                    child.setBackgroundResource(R.drawable.tab2_mid_press);
                }
            } else {
                child.setTextColor(0xff333333);
                if (i == 0) {
                    child.setBackgroundResource(R.drawable.tab2_left_normal);
                } else if (i == getChildCount() - 1) {
                    child.setBackgroundResource(R.drawable.tab2_right_normal);
                } else {
                    child.setBackgroundResource(R.drawable.tab2_mid_normal);
                }
            }
        }
    }

    public void setChildren(ArrayList<HotelListResult.Option> options) {
        // selectedKey is cleared here. If no option is marked selected, the key falls back to
        // "0".
        removeAllViews();
        this.options = options;
        selectedKey = null;
        // Each button is 0 wide with weight 1, so the tabs share the width equally, and each is 50
        // dp tall.
        for (int i = 0; i < options.size(); i++) {
            RadioButton button = (RadioButton) inflate(getContext(),
                    R.layout.hotel_level_button, null);
            button.setGravity(Gravity.CENTER);
            addView(button,
                    new RadioGroup.LayoutParams(0, BitmapHelper.dip2px(
                            getContext(), 50), 1));
            button.setText(options.get(i).value);
            // If several options are marked selected, each is highlighted and the last one's key
            // wins.
            if (options.get(i).selected) {
                selectedKey = options.get(i).key;
                button.setTextColor(0xff229ea5);
                if (i == 0) {
                    button.setBackgroundResource(R.drawable.tab2_left_press);
                } else if (i == options.size() - 1) {
                    button.setBackgroundResource(R.drawable.tab2_right_press);
                } else {
                    button.setBackgroundResource(R.drawable.tab2_mid_press);
                }
            } else {
                button.setTextColor(0xff333333);
                if (i == 0) {
                    button.setBackgroundResource(R.drawable.tab2_left_normal);
                } else if (i == options.size() - 1) {
                    button.setBackgroundResource(R.drawable.tab2_right_normal);
                } else {
                    button.setBackgroundResource(R.drawable.tab2_mid_normal);
                }
            }
        }
        // isEmpty also catches a selected option whose key is empty, which likewise becomes "0".
        if (TextUtils.isEmpty(selectedKey)) {
            selectedKey = "0";
        }
    }
}
