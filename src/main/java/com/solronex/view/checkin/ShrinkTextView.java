/*
 * Shows text that collapses to a truncated form, with a toggle label below it. The XML must supply
 * exactly one TextView child, and initChildViews sets up a vertical layout around it and appends
 * the toggle. setContent derives the short text and posts the update tasks to the main looper. A
 * tap on either the text or the label swaps between full and short text.
 */
package com.solronex.view.checkin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.Styleable;

public class ShrinkTextView extends LinearLayout implements View.OnClickListener {

    private int maxLength;

    // the content view comes from the XML layout
    TextView contentView;
    TextView moreView;

    private boolean expanded = false;
    private String fullText;
    String shortText;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable initTask = new ShrinkInitTask(this);
    private final Runnable shortTask = new ShrinkShortTask(this);
    private final Runnable updateTask = new ShrinkUpdateTask(this);

    public ShrinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, Styleable.ShrinkTextView);
        // Styleable index 0 gives the starting limit, 80 characters when unset; setContent
        // replaces it.
        this.maxLength = array.getInteger(0, 80);
        array.recycle();

        // Posted rather than run here, so initTask executes after the constructor returns.
        handler.post(initTask);
    }

    public final void initChildViews() {
        if (getChildCount() != 1) {
            throw new IllegalArgumentException("the ShrinkTextView must be contains TextView in XML");
        }

        contentView = (TextView) getChildAt(0);
        contentView.setOnClickListener(this);

        setOrientation(VERTICAL);
        moreView = new TextView(getContext());
        moreView.setTextColor(Color.BLACK);
        moreView.setGravity(Gravity.RIGHT);
        moreView.setText("查看更多 ▼");
        moreView.setOnClickListener(this);
        LinearLayout.LayoutParams lp = generateDefaultLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        moreView.setLayoutParams(lp);
        addView(moreView);
    }

    @Override
    public void onClick(View view) {
        // The expanded flag flips after each tap, so the label and text alternate between the full
        // and collapsed states.
        if (!expanded) {
            moreView.setText("点击收起 ▲");
            contentView.setText(fullText);
        } else {
            moreView.setText("查看更多 ▼");
            contentView.setText(shortText);
        }
        expanded = !expanded;
    }

    public void setContent(String text, int max) {
        maxLength = max;
        fullText = text;
        // Truncation keeps the result at max characters: for a 100-character text and max 80, the
        // first 77 characters plus "..." are kept.
        if (fullText.length() > maxLength) {
            shortText = fullText.substring(0, this.maxLength - 3).concat("...");
        } else {
            shortText = fullText;
            // shortTask is posted only when the text fits, ahead of updateTask, and both run in
            // posting order on the main looper.
            handler.post(shortTask);
        }
        handler.post(updateTask);
    }
}
