/*
 * Rebuilds its children from a TabAdapter on each setAdapter, one equal-width view per item from
 * the factory or a default text tab, with currentIndex tracking the selected child. setAdapter
 * picks a clamped start tab and tells only the selected listener. Clicks go through requestTab and
 * programmatic changes through setCurrentItem, and both end in markSelected plus the selected
 * listener.
 */
package com.solronex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.utils.TabAdapter;

import qunar.lego.compat.BitmapHelper;

/**
 * 一排标签，同一时间选中一个（选中的标签视图为selected状态）。
 * 点标签时先问“切换前”监听（返回true表示它已处理，不切换），再问切换监听
 * （返回false表示拒绝，不切换）。
 */
public class TabIndicator extends LinearLayout {

    /** 切换监听：返回true表示已处理该切换 */
    public abstract static class ResultAdapter {
        /**
         * The meaning depends on the slot: as the before-listener, true stops the switch; as the
         * change listener, false stops it.
         */
        public abstract boolean onTabChange(int newIndex);
    }

    private TabAdapter adapter;
    private TabFactory factory;
    private ResultAdapter changeListener;
    private ResultAdapter beforeChangeListener;
    private OnIndicatorTabSelectedListener selectedListener;
    /**
     * -1 while there are no tabs; only setAdapter and markSelected write it.
     */
    private int currentIndex = -1;
    private boolean animate = true;

    public TabIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setIndicatorFactory(TabFactory factory) {
        this.factory = factory;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public void setOnTabChangeListener(ResultAdapter listener) {
        this.changeListener = listener;
    }

    /**
     * Same name as the ResultAdapter setter but fills a separate slot; both can be set, and both
     * run.
     */
    public void setOnTabChangeListener(OnIndicatorTabSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void setBeforeTabChangeListener(ResultAdapter listener) {
        this.beforeChangeListener = listener;
    }

    public void setAdapter(TabAdapter adapter) {
        setAdapter(adapter, 0);
    }

    public void setAdapter(TabAdapter adapter, int selected) {
        this.adapter = adapter;
        // Old tabs are dropped and the selection reset before building, so a null adapter leaves
        // an empty row with index -1.
        removeAllViews();
        currentIndex = -1;
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tab = factory != null ? factory.createTabView(getContext(), adapter, i) : defaultTab(i);
            // Captured for each tab so its click knows its own position.
            final int index = i;
            // Forced clickable and given this class's listener, which replaces any click listener
            // the factory set.
            tab.setClickable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestTab(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (count > 0) {
            // Out-of-range starts are clamped, e.g. selected 5 with 3 tabs gives 2, and -1 gives
            // 0; neither ResultAdapter is consulted here.
            markSelected(Math.max(0, Math.min(selected, count - 1)));
            // a listener set before the adapter (the hotel photos) shows the first selected tab's page
            if (selectedListener != null) {
                selectedListener.onTabSelected(currentIndex);
            }
        }
    }

    private View defaultTab(int index) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // 6dp padding converted to pixels.
        int pad = BitmapHelper.dip2px(getContext(), 6);
        tv.setPadding(pad, pad, pad, pad);
        // adapter is non-null here because defaultTab runs only inside the setAdapter loop when
        // count is above 0.
        tv.setText(adapter.getLabel(index));
        Drawable d = adapter.getDrawable(index);
        if (d != null) {
            // The icon is drawn above the label at its intrinsic size.
            tv.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
        }
        return tv;
    }

    /** 用户点了第index个标签 */
    void requestTab(int index) {
        // A true answer ends the click here, so the change listener is never asked.
        if (beforeChangeListener != null && beforeChangeListener.onTabChange(index)) {
            return;
        }
        setCurrentItem(index);
    }

    public void setCurrentItem(int index) {
        // The index is checked against the number of child views; a null adapter blocks all
        // selection.
        if (adapter == null || index < 0 || index >= getChildCount()) {
            return;
        }
        // Also runs when index is already current, so selecting it again still notifies.
        if (changeListener != null && !changeListener.onTabChange(index)) {
            return;
        }
        markSelected(index);
        if (selectedListener != null) {
            selectedListener.onTabSelected(index);
        }
    }

    private void markSelected(int index) {
        currentIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            // Every child's state is rewritten, so at most one tab ends up selected.
            getChildAt(i).setSelected(i == index);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public View getTabView(int index) {
        // Returns null for out-of-range indexes, as getChildAt does.
        return getChildAt(index);
    }
}
