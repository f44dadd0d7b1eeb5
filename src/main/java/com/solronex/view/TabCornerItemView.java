/*
 * TextView styled as a centered tab button, with its padding, color state list and background
 * taken from resources. bind attaches a TabItem whose name becomes the text and whose nickname
 * becomes the content description. Body id and nickname are read through the item, defaulting to 0
 * and null before binding.
 */
package com.solronex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.solronex.R;

/**
 * TabCornerHost上的一个标签按钮；选中时为selected状态
 */
public class TabCornerItemView extends TextView {

    private TabItem item;

    public TabCornerItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // Converts 8dp to pixels, e.g. density 2.0 gives 16px; the cast drops fractions.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setTextColor(getResources().getColorStateList(R.color.tab_corner_text));
        setBackgroundResource(R.drawable.tab_corner_item_bg);
        setClickable(true);
    }

    public TabCornerItemView(Context context, AttributeSet attrs) {
        // Ignores attrs, so XML attributes do not change the built-in style.
        this(context);
    }

    void bind(TabItem item) {
        this.item = item;
        setText(item.name);
        setContentDescription(item.nickName);
    }

    public TabItem getItem() {
        return item;
    }

    public String getNickName() {
        return item == null ? null : item.nickName;
    }

    public int getBodyId() {
        return item == null ? 0 : item.bodyId;
    }

    public void setTabName(CharSequence name) {
        // Changes only the shown text; the bound item's name stays the same.
        setText(name);
    }
}
