/*
 * Draws a horizontal track with evenly spaced, labeled nodes and a thumb the user drags to pick
 * one node. onSizeChanged derives every size from the view's height and width; layoutNodes then
 * spaces the nodes and puts the thumb on the selected one. A GestureDetector passes drags that
 * start on the thumb to moveThumb. Each onDraw picks the node nearest the thumb as selectedNode,
 * and on release onTouchEvent snaps the thumb onto it.
 */
package com.solronex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.Styleable;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;

public class SingleSeekBar extends View implements GestureDetector.OnGestureListener {

    private GestureDetector gestureDetector = null;
    /**
     * 控件高度
     */
    private float viewHeight;
    /**
     * 控件宽度
     */
    private float viewWidth;
    /**
     * 进度条区域高度
     */
    private float trackHeight;
    /**
     * 刻度区域高度
     */
    private float tickAreaHeight;

    /**
     * 标志的半径，即圆的半径
     */
    private float thumbHalfWidth;

    /**
     * Vertical band of the unselected track, set in onSizeChanged to 11% and 47% of the height.
     */
    private float trackTop;
    private float trackBottom;
    /**
     * Left edge and vertical band of the selected track, which runs from here to the thumb's
     * center.
     */
    private float selectedLeft;
    private float selectedTop;
    private float selectedBottom;

    /**
     * 进度条区域矩形
     */
    private RectF trackRect;
    /**
     * 刻度区域矩形
     */
    private RectF tickRect;
    /**
     * 标志的矩形
     */
    private RectF thumbRect;
    /**
     * 标志矩形左上角在横轴上的偏移量
     */
    private float thumbOffset;
    /**
     * 标志间的间隔
     */
    private float nodeSpacing;
    private Drawable trackDrawable;
    private Drawable selectedTrackDrawable;
    private Drawable thumbDrawable;
    private TextPaint textPaint;
    /**
     * Starts with two placeholder nodes from init; setValues replaces it with the caller's own
     * list object.
     */
    private List<SeekNode> nodes = new ArrayList<SeekNode>();
    private SeekNode selectedNode;
    /**
     * 当前按下的位置，1为按在标志上，-1为未按下
     */
    private int pressState = -1;
    private OnValueChangedListener valueChangedListener;

    public SingleSeekBar(final Context context) {
        super(context);

        init();
    }

    public SingleSeekBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.QSeekBar);
        trackDrawable = typedArray.getDrawable(0);
        selectedTrackDrawable = typedArray.getDrawable(2);
        thumbDrawable = typedArray.getDrawable(1);
        init();
        typedArray.recycle();
    }


    /**
     * Clamps the left edge to 0..viewWidth-2*thumbHalfWidth, which equals (nodes-1)*nodeSpacing,
     * so the thumb stays between the first and last node. Width 400 with half-width 35 allows
     * offsets 0..330.
     */
    private synchronized void moveThumb(float dx) {
        thumbOffset += dx;
        if (thumbOffset >= viewWidth - thumbHalfWidth * 2) {
            thumbOffset = viewWidth - thumbHalfWidth * 2;
        } else if (thumbOffset <= 0) {
            thumbOffset = 0;
        }
        thumbRect.set(thumbOffset, trackRect.top, thumbOffset + thumbHalfWidth * 2, trackRect.bottom);
    }

    private void init() {
        gestureDetector = new GestureDetector(getContext(), this);

        //set default drawable
        if (trackDrawable == null) {
            // Fallbacks when attribute index 0 (track), 2 (selected track) or 1 (thumb) is
            // missing, or when the attribute-free constructor ran.
            trackDrawable = getResources().getDrawable(R.drawable.double_seekbar_line);
        }
        if (selectedTrackDrawable == null) {
            selectedTrackDrawable = getResources().getDrawable(R.drawable.double_seekbar_line_selected);
        }
        if (thumbDrawable == null) {
            thumbDrawable = getResources().getDrawable(R.drawable.double_seekbar_handler);
        }

        trackRect = new RectF();
        tickRect = new RectF();
        thumbRect = new RectF();

        // Borrows a TextView's paint and makes it gray, centered, fake bold and sized by dip2px of
        // 14. The same paint also fills the tick dots.
        TextView textView = new TextView(QunarApp.getContext());
        textPaint = textView.getPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(BitmapHelper.dip2px(getContext(), 14f));


        // selectedNode starts on the first node. layoutNodes runs here with zero sizes because
        // onSizeChanged has not run yet.
        nodes.add(selectedNode = new SeekNode(0, "FirstNode"));
        nodes.add(new SeekNode(100, "SecondNode"));
        layoutNodes();
    }


    private void layoutNodes() {
        // Spacing spreads the nodes over the width minus one thumb, so node centers run from
        // thumbHalfWidth to viewWidth-thumbHalfWidth. Width 400, half-width 35 and two nodes give
        // 330.
        nodeSpacing = (viewWidth - thumbHalfWidth * 2) / (nodes.size() - 1);
        trackRect.set(0, 0, viewWidth, trackHeight);
        tickRect.set(thumbHalfWidth, viewHeight - tickAreaHeight, viewWidth - thumbHalfWidth, viewHeight);

        clampSelectedNode();
        int index = nodes.indexOf(selectedNode);
        thumbOffset = index * nodeSpacing;
        thumbRect.set(thumbOffset, trackRect.top, thumbOffset + thumbHalfWidth * 2, trackRect.bottom);

        invalidate();
    }

    private void clampSelectedNode() {
        if (null != nodes && nodes.size() != 0) {
            // A selectedNode not found in the current list falls back to the first node.
            if (nodes.indexOf(selectedNode) < 0) {
                selectedNode = nodes.get(0);
            }
            if (nodes.indexOf(selectedNode) > nodes.size() - 1) {
                selectedNode = nodes.get(nodes.size() - 1);
            }
        }
    }

    public final SeekNode getSelectedNode() {
        return this.selectedNode;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Only records whether the touch began on the thumb; onScroll moves the thumb only then.
        // Returning false doesn't stop later events, because onTouchEvent always returns true.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            if (thumbRect.contains(e.getX(), e.getY())) {
                pressState = 1;
            } else {
                pressState = -1;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        //draw the mTrackDrawable part
        trackDrawable.setBounds((int) thumbHalfWidth / 2, (int) trackTop, (int) (viewWidth - thumbHalfWidth / 2), (int) trackBottom);
        // The track is inset by half of thumbHalfWidth on each side.
        trackDrawable.draw(canvas);

        float x = thumbRect.left;
        // The thumb's left edge divided by the spacing, rounded to nearest, is the node index;
        // offset 200 with spacing 330 gives (int)(0.61+0.5) = 1. moveThumb's clamp keeps the index
        // in range. During a drag, the selection changes only when the view is drawn.
        selectedNode = nodes.get((int) (x / nodeSpacing + 0.5));
        clampSelectedNode();
        if (valueChangedListener != null) {
            // 监听器在此处不会被通知
            OnValueChangedListener listener = valueChangedListener;
            SeekNode node = selectedNode;
        }

        //draw the tick part.
        float yPos = tickRect.centerY() + textPaint.measureText("x");

        for (int i = 0; i < nodes.size(); i++) {
            // Each node gets a 4px dot on the tick area's top edge and its label centered below at
            // the same x. yPos is the tick center pushed down by the width of "x".
            canvas.drawCircle(nodeSpacing * i + thumbHalfWidth, tickRect.top, 4, textPaint);
            canvas.drawText(nodes.get(i).getLabel(), nodeSpacing * i + thumbHalfWidth, yPos, textPaint);
        }

        //draw the selectedTrackDrawable track part.
        selectedTrackDrawable.setBounds((int) selectedLeft, (int) selectedTop, (int) thumbRect.centerX(), (int) selectedBottom);
        // The selected track grows from selectedLeft to the thumb's center.
        selectedTrackDrawable.draw(canvas);

        //draw thumbDrawable.
        if (pressState == 1) {
            // The pressed look appears only during a drag that started on the thumb.
            thumbDrawable.setState(new int[]{android.R.attr.state_pressed});
            thumbDrawable.setBounds((int) thumbRect.left, (int) thumbRect.top, (int) thumbRect.right, (int) thumbRect.bottom);
            thumbDrawable.draw(canvas);
        } else {
            thumbDrawable.setState(new int[]{android.R.attr.state_empty});
            thumbDrawable.setBounds((int) thumbRect.left, (int) thumbRect.top, (int) thumbRect.right, (int) thumbRect.bottom);
            thumbDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        switch (pressState) {
            case 1:
                // GestureDetector reports distanceX as the previous x minus the current x, so
                // negating it moves the thumb with the finger.
                moveThumb(-distanceX);
                break;
            default:
                break;
        }
        invalidate();
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Every size comes from the height: with h = 100 the track area is 70, the tick area 30
        // and the thumb half-width 35.
        viewHeight = h;
        viewWidth = w;
        trackHeight = viewHeight * 0.7f;
        tickAreaHeight = viewHeight * 0.3f;
        thumbHalfWidth = trackHeight / 2;

        trackTop = viewHeight * 0.11f;
        trackBottom = viewHeight * 0.47f;
        selectedLeft = thumbHalfWidth / 2 + viewHeight * 0.11f;
        selectedTop = viewHeight * 0.19f;
        selectedBottom = viewHeight * 0.39f;
        // Re-spacing here keeps the thumb on the selected node after any resize.
        layoutNodes();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector gets every event and calls onDown and onScroll. Returning true below keeps
        // the whole gesture coming to this view.
        gestureDetector.onTouchEvent(event);

        // snap the thumb to the selected node on release
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                && pressState != -1) {
            // On release or cancel of a thumb drag, the thumb jumps to the node last picked in
            // onDraw, for example from offset 200 to 1 * 330 = 330.
            clampSelectedNode();
            int index = nodes.indexOf(selectedNode);
            thumbOffset = index * nodeSpacing;
            thumbRect.set(thumbOffset, trackRect.top, thumbOffset + thumbHalfWidth * 2, trackRect.bottom);
            invalidate();
            pressState = -1;
        }

        return true;
    }

    public void setOnValueChangedlistener(OnValueChangedListener changedListener) {
        valueChangedListener = changedListener;
    }

    public void setValues(List<SeekNode> nodes, int index) {
        if (null == nodes || nodes.isEmpty()) {
            throw new RuntimeException("nodes size must not empty!");
        }
        this.nodes = nodes;
        // An out-of-range index selects the last node; three nodes with index 5 select node 2.
        if (index >= nodes.size() || index < 0) {
            index = nodes.size() - 1;
        }
        this.selectedNode = nodes.get(index);
        layoutNodes();
    }
}
