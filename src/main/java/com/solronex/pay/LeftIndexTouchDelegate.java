/*
 * Touch delegate over the credit-card index column. Each touch maps its vertical position to a
 * section of creditAdapter and scrolls listView1 to that section's first row.
 */
package com.solronex.pay;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.LinearLayout;

/** 触摸信用卡侧边索引时列表跳到手指下的分组 */
class LeftIndexTouchDelegate extends TouchDelegate {
    private final TTSBankListFragment<?> fragment;
    private final LinearLayout index;

    LeftIndexTouchDelegate(TTSBankListFragment<?> fragment, Rect bounds, View delegate) {
        super(bounds, delegate);
        this.fragment = fragment;
        this.index = (LinearLayout) delegate;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = fragment.creditAdapter.getSections().size();
        // With no sections or an unmeasured column there is nothing to map, and the division below
        // would be by zero.
        if (count == 0 || index.getHeight() <= 0) {
            return false;
        }
        // Splits the height evenly among the sections: with 10 sections on a 500px column, y=260
        // gives 260*10/500 = 5.
        int section = (int) (event.getY() * count / index.getHeight());
        fragment.listView1.setSelection(fragment.creditAdapter.getPositionForSection(section));
        return true;
    }
}
