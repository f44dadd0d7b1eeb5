/*
 * Works like the credit-card index, but over debitAdapter and listView2. The touch's vertical
 * position picks a section, and the list jumps to that section's first row.
 */
package com.solronex.pay;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.LinearLayout;

/** 触摸储蓄卡侧边索引时列表跳到手指下的分组 */
class RightIndexTouchDelegate extends TouchDelegate {
    private final TTSBankListFragment<?> fragment;
    private final LinearLayout index;

    RightIndexTouchDelegate(TTSBankListFragment<?> fragment, Rect bounds, View delegate) {
        super(bounds, delegate);
        this.fragment = fragment;
        this.index = (LinearLayout) delegate;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = fragment.debitAdapter.getSections().size();
        // Stops when there are no sections or the column has zero height, since either would leave
        // nothing to divide.
        if (count == 0 || index.getHeight() <= 0) {
            return false;
        }
        // For example, 8 sections on a 400px column: y=120 gives 120*8/400 = 2.
        int section = (int) (event.getY() * count / index.getHeight());
        fragment.listView2.setSelection(fragment.debitAdapter.getPositionForSection(section));
        return true;
    }
}
