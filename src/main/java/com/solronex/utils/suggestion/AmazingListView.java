/*
 * Draws a pinned section header over a ListView. After the rows are drawn, the adapter (unwrapped
 * from the HeaderViewListAdapter that ListView uses when header or footer views exist) is asked
 * for the label of the first visible row. The label is written into the first TextView found in
 * the header view, which is then measured, laid out and drawn at the top of the padded list area
 * on every dispatchDraw.
 */
package com.solronex.utils.suggestion;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * List whose adapter names the section of each row (SectionLabels): the label of the section at
 * the top stays pinned above the rows, shown in the pinned header view (a TextView, or a view
 * holding one).
 */
public class AmazingListView extends ListView {
    /** Implemented by adapters whose rows fall into labelled sections. */
    public interface SectionLabels {
        /** label of the section the row belongs to, or null */
        String getSectionLabel(int position);
    }

    private View pinnedHeader;

    public AmazingListView(Context context) {
        super(context);
    }

    public AmazingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmazingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        pinnedHeader = view;
        // Default layout params let a header created without a parent be measured.
        if (view != null && view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    private SectionLabels labels() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SectionLabels ? (SectionLabels) adapter : null;
    }

    /**
     * Depth-first over children in order; returns the first TextView found, or null.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView t = findText(group.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        SectionLabels labels = labels();
        // Nothing is pinned without a header view, without a labelling adapter, or with an empty
        // list.
        if (pinnedHeader == null || labels == null || getCount() == 0) {
            return;
        }
        String label = labels.getSectionLabel(getFirstVisiblePosition());
        if (label == null) {
            return;
        }
        TextView text = findText(pinnedHeader);
        if (text != null) {
            text.setText(label);
        }
        // The header spans the width inside the horizontal padding, e.g. a 720-pixel list with 16
        // pixels each side gives 688, and takes whatever height it asks for.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedHeader.layout(0, 0, width, pinnedHeader.getMeasuredHeight());
        // The translation to the padded corner is undone by restoring to the saved count, so it
        // cannot affect later drawing.
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        pinnedHeader.draw(canvas);
        canvas.restoreToCount(save);
    }
}
