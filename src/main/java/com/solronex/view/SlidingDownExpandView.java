/*
 * A vertical LinearLayout that switches between showing only its first child and showing all its
 * children. setDragView wires a click on the handle to flip the expanded flag, then collapses at
 * once. setExpanded applies the visibility and reports 0 or 1 to the slide listener. Size changes
 * are passed to an optional listener after the base class handles them.
 */
package com.solronex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 可展开的区域：点拉手（dragView）在展开与收起间切换，收起时只显示第一个子视图
 */
public class SlidingDownExpandView extends LinearLayout {

    /** 展开的程度：0收起，1展开 */
    public interface PanelSlideListener {
        void onPanelSlide(float slideOffset);
    }

    public interface SizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    /**
     * Starts false; only setExpanded changes it.
     */
    private boolean expanded;
    private PanelSlideListener panelSlideListener;
    private SizeChangedListener sizeChangedListener;

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.panelSlideListener = listener;
    }

    public void setSizeChangedListener(SizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public SlidingDownExpandView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SlidingDownExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDragView(ImageView dragView) {
        dragView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips whatever setExpanded last stored, so repeated clicks alternate between the
                // two states.
                setExpanded(!expanded);
            }
        });
        // Collapses immediately, which also fires the slide listener with 0 if one is already set.
        setExpanded(false);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Starts at 1 so child 0 stays visible in both states; with one child or none, only the
        // flag and the listener change.
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
        }
        if (panelSlideListener != null) {
            // Reports only the two end points, never intermediate offsets, since visibility
            // switches at once without animation.
            panelSlideListener.onPanelSlide(expanded ? 1f : 0f);
        }
    }
}
