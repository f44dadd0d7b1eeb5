/*
 * A horizontal row of text tabs: setDatas turns each string into a CateGroyItem tagged with its
 * position, wires its click through ActivityClickListener and SelectClickListener, and puts a thin
 * divider between neighbours. The item whose text equals clickName gets a rounded gray background,
 * and its position goes into selectedIndex.
 */
package com.solronex.view.gb;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.click.SelectCallback;
import com.solronex.utils.UELog;

import java.util.ArrayList;

import qunar.lego.compat.BitmapHelper;

public class GroupbuyListCategroyLinearlayout extends LinearLayout {

    public GroupbuyListCategroyLinearlayout(Context context) {
        this(context, null);
    }

    public GroupbuyListCategroyLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Holds only the text items, not the dividers, so items.get(i) matches data index i while
     * child indexes do not: after one call, item i is child 2*i.
     */
    public ArrayList<TextView> items = new ArrayList<TextView>();
    int selectedIndex = 0;

    private int dipToPx(float dipValue) {
        return BitmapHelper.dip2px(getContext(), dipValue);
    }

    /**
     * Each call appends without clearing items or existing children. If several strings equal
     * clickName, each gets the background and selectedIndex keeps the last; a null clickName
     * matches none.
     */
    public void setDatas(ArrayList<String> datas, String clickName, final SelectCallback selcb) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMargins(dipToPx(5), dipToPx(5), dipToPx(5), dipToPx(5));
        for (int i = 0; i < datas.size(); i++) {
            final GroupbuyListCategroyLinearlayout.CateGroyItem item = new GroupbuyListCategroyLinearlayout.CateGroyItem(getContext());
            item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            item.setText(R.color.common_color_gray);
            item.setText(datas.get(i));
            item.setIndex(i);
            item.setPadding(dipToPx(8), dipToPx(4), dipToPx(8), dipToPx(4));
            UELog.tag(item, String.valueOf(i));
            item.setOnClickListener(new ActivityClickListener(new SelectClickListener(this, item, selcb)));
            if (item.getText().toString().equals(clickName)) {
                selectedIndex = i;
                item.setBackgroundResource(R.drawable.gray_corner_shape);
            }

            items.add(item);
            addView(item, params);

            // thin vertical divider between neighbouring items
            if (i < datas.size() - 1) {
                View d = new View(getContext());
                d.setBackgroundColor(getResources().getColor(R.color.color_list_divider));
                // The divider is 1 dp wide and as tall as the item's text size in pixels, for
                // example 16 dip at density 2 gives 32 px; the margins on the next lines are raw
                // pixels, not passed through dipToPx.
                LayoutParams childParams = new LayoutParams(dipToPx(1), (int) item.getTextSize());
                childParams.gravity = Gravity.CENTER_VERTICAL;
                childParams.setMargins(5, 2, 5, 2);
                addView(d, childParams);
            }
        }
    }

    public static class CateGroyItem extends TextView {
        int index = -1;

        public CateGroyItem(Context context) {
            super(context);
        }

        public CateGroyItem(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setIndex(int index) {
            this.index = index;
        }

    }
}
