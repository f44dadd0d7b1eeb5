/*
 * Lets the user pick a contiguous range from an ordered list of SeekNode values by dragging two
 * handles along a track. Touches go through onTouchEvent to a GestureDetector: onDown records
 * which handle was hit, onScroll slides that handle, and onDraw maps each handle's x position to
 * the nearest node, notifies the listener and paints. When the finger lifts, both handles snap to
 * their nodes. onSizeChanged derives all geometry from the view height, and refreshPositions
 * rebuilds spacing and handle rectangles when the size or node list changes.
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

import com.solronex.R;
import com.solronex.Styleable;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.compat.BitmapHelper;

public class DoubleSeekBar extends View implements GestureDetector.OnGestureListener {

    private float viewHeight;
    private float viewWidth;

    /**
     * Track height, 70% of the view height; also the full width of each handle, since
     * handleHalfWidth is half of it.
     */
    private float lineWidth;
    private float handleHalfWidth;
    /**
     * Height of the label band at the bottom of the view, 30% of the view height.
     */
    private float trackOffset;
    private float lineTop;
    private float lineBottom;
    private float selectedTop;
    private float selectedBottom;
    private float nodeSpacing;
    /**
     * Left edge x of each handle rectangle, kept within the clamps in moveLeftHandle and
     * moveRightHandle.
     */
    private float leftHandlePos;
    private float rightHandlePos;

    /**
     * 1 while the left handle is held, 2 for the right handle, -1 when neither is pressed.
     */
    private int pressedHandle;

    /**
     * Selected end nodes; onDraw recomputes them from the handle positions on every frame.
     */
    private SeekNode leftNode;
    private SeekNode rightNode;

    private GestureDetector gestureDetector = null;
    private OnRangeChangedListener valueChangedListener;

    /**
     * Needs at least two entries, because node spacing divides by size minus one; setValues
     * enforces this.
     */
    private List<SeekNode> nodes = new ArrayList<SeekNode>();

    private TextPaint labelPaint;

    private Drawable lineDrawable;
    private Drawable selectedLineDrawable;
    private Drawable handlerDrawable;

    private RectF trackRect;
    private RectF labelRect;
    private RectF leftHandleRect;
    private RectF rightHandleRect;

    public DoubleSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.pressedHandle = -1;

        // Attribute index 0 is the track drawable, 2 the selected-segment drawable and 1 the
        // handle drawable; any missing one stays null until initView supplies a default.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, Styleable.QSeekBar);
        lineDrawable = typedArray.getDrawable(0);
        selectedLineDrawable = typedArray.getDrawable(2);
        handlerDrawable = typedArray.getDrawable(1);

        initView();

        typedArray.recycle();
    }

    public DoubleSeekBar(Context context) {
        super(context);
        this.pressedHandle = -1;
        initView();
    }

    /**
     * @param value 移动的距离
     */
    private synchronized void moveLeftHandle(float value) {

        // Moves the left handle by value pixels, positive being rightward, then clamps it; if the
        // left handle is being dragged rightward into the right one, the right handle is pushed by
        // the same amount.
        leftHandlePos += value;
        // The left edge stops two handle widths short of the right side, leaving room for the
        // right handle: width 500 and handleHalfWidth 35 give a limit of 360.
        if (leftHandlePos >= viewWidth - handleHalfWidth * 4) {// 画锥的长度
            leftHandlePos = viewWidth - handleHalfWidth * 4;
        } else if (leftHandlePos <= 0) {
            leftHandlePos = 0;
        }

        leftHandleRect.set(leftHandlePos, trackRect.top, leftHandlePos + handleHalfWidth * 2, trackRect.bottom);
        // Pushing is one-way per drag: moveRightHandle only pushes back when pressedHandle is 2,
        // so the two calls cannot bounce between each other.
        if (leftHandleRect.right >= rightHandleRect.left && 1 == pressedHandle && value > 0.0) {
            moveRightHandle(value);
        }
    }

    private void initView() {
        this.gestureDetector = new GestureDetector(getContext(), this);

        // Defaults apply only where the styled attributes gave no drawable, which is every case
        // for the one-argument constructor.
        if (lineDrawable == null) {
            lineDrawable = getResources().getDrawable(R.drawable.double_seekbar_line);
        }
        if (selectedLineDrawable == null) {
            selectedLineDrawable = getResources().getDrawable(R.drawable.double_seekbar_line_selected);
        }
        if (handlerDrawable == null) {
            handlerDrawable = getResources().getDrawable(R.drawable.double_seekbar_handler);
        }

        trackRect = new RectF();
        labelRect = new RectF();
        leftHandleRect = new RectF();
        rightHandleRect = new RectF();

        TextView textView = new TextView(getContext());
        // Borrows a TextView's paint so labels get default text styling, centred on their x
        // coordinate.
        labelPaint = textView.getPaint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.GRAY);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(BitmapHelper.dip2px(getContext(), 14.0F));

        // Two-node range used until setValues replaces the list.
        leftNode = new SeekNode(0, "0km");
        rightNode = new SeekNode(100, "100km");
        nodes.add(leftNode);
        nodes.add(rightNode);

        // Runs before the view has a size, so spacing and positions are zero until onSizeChanged
        // calls this again.
        refreshPositions();
    }

    /**
     * @param value 移动的距离
     */
    private synchronized void moveRightHandle(float value) {

        // Mirror of moveLeftHandle for the right handle; a leftward drag into the left handle
        // pushes it along.
        rightHandlePos += value;
        // The right handle's left edge stays between one handle width from each side: width 500
        // and handleHalfWidth 35 allow 70 to 430.
        if (rightHandlePos >= viewWidth - handleHalfWidth * 2) {// 画锥的长度
            rightHandlePos = viewWidth - handleHalfWidth * 2;
        } else if (rightHandlePos <= handleHalfWidth * 2) {
            rightHandlePos = handleHalfWidth * 2;
        }

        rightHandleRect.set(rightHandlePos, trackRect.top, rightHandlePos + handleHalfWidth * 2, trackRect.bottom);
        if (rightHandleRect.left <= leftHandleRect.right && 2 == pressedHandle && value < 0.0) {
            moveLeftHandle(value);
        }
    }

    /**
     * Recomputes spacing and the track and label bounds, repairs the selected nodes, then places
     * each handle at its node's index times the spacing and requests a redraw.
     */
    private void refreshPositions() {

        // Nodes span the width less one handle width: width 500, handleHalfWidth 35 and 5 nodes
        // give (500 - 70) / 4 = 107.5.
        this.nodeSpacing = (viewWidth - 2 * handleHalfWidth) / (nodes.size() - 1);
        trackRect.set(0, 0, viewWidth, lineWidth);
        // The label band is inset half a handle on each side so labels sit under handle centres.
        labelRect.set(handleHalfWidth, viewHeight - trackOffset, viewWidth - handleHalfWidth, viewHeight);

        clampNodes();
        this.leftHandlePos = nodes.indexOf(leftNode) * nodeSpacing;
        this.rightHandlePos = nodes.indexOf(rightNode) * nodeSpacing;

        leftHandleRect.set(leftHandlePos, trackRect.top, leftHandlePos + handleHalfWidth * 2, trackRect.bottom);
        rightHandleRect.set(rightHandlePos, trackRect.top, rightHandlePos + handleHalfWidth * 2, trackRect.bottom);

        invalidate();
    }

    /**
     * Repairs the selection so leftNode is in the list and lies strictly before rightNode.
     */
    private void clampNodes() {

        if (nodes != null && nodes.size() != 0) {

            // A left node not in the list falls back to the first node.
            if (nodes.indexOf(leftNode) < 0) {
                leftNode = nodes.get(0);
            }
            // While the order is wrong the left node steps back one place; once it reaches index 0
            // the pair resets to the first two nodes, ending the loop. A right node missing from
            // the list has index -1 and also ends at that reset.
            while (nodes.indexOf(leftNode) >= nodes.indexOf(rightNode)) {

                if (nodes.indexOf(leftNode) > 0) {
                    leftNode = nodes.get(nodes.indexOf(leftNode) - 1);
                }
                if (nodes.indexOf(leftNode) <= 0) {
                    leftNode = nodes.get(0);
                    rightNode = nodes.get(1);
                }
            }
            while (nodes.indexOf(rightNode) > nodes.size() - 1) {
                rightNode = nodes.get(nodes.size() - 1);
                clampNodes();
            }
        }
    }

    public final SeekNode[] getSelectedNodes() {
        return new SeekNode[]{leftNode, rightNode};
    }

    /**
     * Hit-tests the press against both handle rectangles; a press outside both sets pressedHandle
     * to -1. Returning false does not end the gesture, since onTouchEvent always returns true.
     */
    public boolean onDown(MotionEvent motionEvent) {
        int i = -1;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (leftHandleRect.contains(motionEvent.getX(), motionEvent.getY())) {
                i = 1;
            } else if (rightHandleRect.contains(motionEvent.getX(), motionEvent.getY())) {
                i = 2;
            }
            pressedHandle = i;
        }
        return false;
    }

    protected void onDraw(Canvas canvas) {
        // The track is inset a quarter of a handle width at each end.
        lineDrawable.setBounds((int) handleHalfWidth / 2, (int) lineTop, (int) (viewWidth - handleHalfWidth / 2), (int) lineBottom);
        lineDrawable.draw(canvas);

        float leftHandleCenter = leftHandleRect.left;
        // Adding 0.5 before truncating rounds to the nearest node: with spacing 107.5 and the left
        // edge at 160, 160 / 107.5 + 0.5 = 1.99, so index 1.
        this.leftNode = nodes.get((int) (leftHandleCenter / nodeSpacing + 0.5));
        final float rightHandleCenter = rightHandleRect.left ;

        // At its right limit the handle's left edge equals width minus lineWidth, which maps
        // straight to the last node instead of going through rounding.
        this.rightNode = (Math.abs(viewWidth - lineWidth - rightHandleCenter) < 1.0E-6 ? nodes.get(nodes.size() - 1) : nodes.get((int) (rightHandleCenter / nodeSpacing + 0.5)));
        clampNodes();

        // The listener fires on every redraw, not only on a change, so it may receive the same
        // pair repeatedly.
        if (valueChangedListener != null) {
            OnRangeChangedListener changedListener = valueChangedListener;
            SeekNode leftNode = this.leftNode;
            SeekNode rightNode = this.rightNode;
            changedListener.onValueChanged(leftNode, rightNode);
        }

        // The baseline is the band's centre lowered by the measured width of one character.
        float labelY = labelRect.centerY() + labelPaint.measureText("x");
        for (int i = 0; i < nodes.size(); i++) {
            // Each node gets a dot and a label at the x where a handle centre sits on that node.
            float labelX = nodeSpacing * i + handleHalfWidth;
            canvas.drawCircle(labelX, labelRect.top, 4, labelPaint);
            canvas.drawText(nodes.get(i).getLabel(), labelX, labelY, labelPaint);
        }

        // The highlighted segment joins the two handle centres.
        selectedLineDrawable.setBounds((int) leftHandleRect.centerX(), (int) selectedTop, (int) rightHandleRect.centerX(), (int) selectedBottom);
        selectedLineDrawable.draw(canvas);

        // One drawable paints both handles; its state is switched between draws so only the held
        // handle shows as pressed.
        if (pressedHandle == 1) {

            handlerDrawable.setState(new int[]{android.R.attr.state_pressed});
            handlerDrawable.setBounds((int) leftHandleRect.left, (int) leftHandleRect.top, (int) leftHandleRect.right, (int) leftHandleRect.bottom);
            handlerDrawable.draw(canvas);

            handlerDrawable.setState(new int[]{android.R.attr.state_empty});
            handlerDrawable.setBounds((int) rightHandleRect.left, (int) rightHandleRect.top, (int) rightHandleRect.right, (int) rightHandleRect.bottom);
            handlerDrawable.draw(canvas);

        } else if (pressedHandle == 2) {

            handlerDrawable.setState(new int[]{android.R.attr.state_empty});
            handlerDrawable.setBounds((int) leftHandleRect.left, (int) leftHandleRect.top, (int) leftHandleRect.right, (int) leftHandleRect.bottom);
            handlerDrawable.draw(canvas);

            handlerDrawable.setState(new int[]{android.R.attr.state_pressed});
            handlerDrawable.setBounds((int) rightHandleRect.left, (int) rightHandleRect.top, (int) rightHandleRect.right, (int) rightHandleRect.bottom);
            handlerDrawable.draw(canvas);

        } else {

            handlerDrawable.setState(new int[]{android.R.attr.state_empty});
            handlerDrawable.setBounds((int) leftHandleRect.left, (int) leftHandleRect.top, (int) leftHandleRect.right, (int) leftHandleRect.bottom);
            handlerDrawable.draw(canvas);

            handlerDrawable.setState(new int[]{android.R.attr.state_empty});
            handlerDrawable.setBounds((int) rightHandleRect.left, (int) rightHandleRect.top, (int) rightHandleRect.right, (int) rightHandleRect.bottom);
            handlerDrawable.draw(canvas);
        }
    }

    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        return false;
    }

    public void onLongPress(MotionEvent motionevent) {
    }

    /**
     * 触摸滚动距离
     * @param motionevent 触摸事件
     * @param motionevent1 触摸事件
     * @param f 距离
     */
    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        // distanceX is the previous x minus the current x, so it is negated to move the handle the
        // way the finger went.
        if (1 == pressedHandle) {
            moveLeftHandle(-f);
        } else if (2 == pressedHandle) {
            moveRightHandle(-f);
        }
        invalidate();
        return false;
    }

    public void onShowPress(MotionEvent motionevent) {
    }

    public boolean onSingleTapUp(MotionEvent motionevent) {
        return false;
    }

    /**
     * All geometry scales with height: for height 100 the track is 70 tall, each handle 70 wide,
     * the label band 30 tall, the track drawable spans y 11 to 47 and the selected segment 19 to
     * 39.
     */
    protected void onSizeChanged(int i, int i1, int i2, int i3) {
        viewHeight = i1;
        viewWidth = i;
        lineWidth = 0.7F * viewHeight;
        trackOffset = 0.3F * viewHeight;
        handleHalfWidth = lineWidth / 2;
        lineTop = 0.11F * viewHeight;
        lineBottom = 0.47F * viewHeight;
        selectedTop = 0.19F * viewHeight;
        selectedBottom = 0.39F * viewHeight;
        refreshPositions();
        super.onSizeChanged(i, i1, i2, i3);
    }

    /**
     * Every event goes to the detector, and returning true keeps the rest of the gesture coming to
     * this view.
     */
    public boolean onTouchEvent(MotionEvent motionevent) {
        gestureDetector.onTouchEvent(motionevent);
        // On release or cancel after a handle drag, both handles snap to the nodes onDraw last
        // chose.
        if ((motionevent.getAction() == MotionEvent.ACTION_UP || motionevent.getAction() == MotionEvent.ACTION_CANCEL) && this.pressedHandle != -1) {
            clampNodes();
            this.leftHandlePos = nodes.indexOf(leftNode) * nodeSpacing;
            this.rightHandlePos = nodes.indexOf(rightNode) * nodeSpacing;
            leftHandleRect.set(leftHandlePos, trackRect.top, leftHandlePos + handleHalfWidth * 2, trackRect.bottom);
            rightHandleRect.set(rightHandlePos, trackRect.top, rightHandlePos + handleHalfWidth * 2, trackRect.bottom);
            invalidate();
            // Cleared before the scheduled redraw runs, so both handles are then painted
            // unpressed.
            this.pressedHandle = -1;
        }
        return true;
    }

    public void setOnValueChangedlistener(OnRangeChangedListener changedListener) {
        this.valueChangedListener = changedListener;
    }

    /**
     * Replaces the node list and selection; fewer than two nodes throws a RuntimeException.
     */
    public void setValues(final List<SeekNode> seekNodeList, final int leftIndex, final int rightIndex) {

        if (seekNodeList == null || seekNodeList.isEmpty() || seekNodeList.size() < 2) {
            throw new RuntimeException("nodes size must not null and > 1!");
        }
        this.nodes = seekNodeList;

        // A left index past the end or not before the right index falls back to 0, and a right
        // index past the end becomes the last node: for 5 nodes, left 3 and right 2 give nodes 0
        // and 2.
        this.leftNode = seekNodeList.get(leftIndex >= seekNodeList.size() || leftIndex >= rightIndex ? 0 : leftIndex);
        this.rightNode = seekNodeList.get(rightIndex >= seekNodeList.size() ? seekNodeList.size() - 1 : rightIndex);

        // clampNodes inside refreshPositions fixes any order still wrong before handles are
        // placed.
        refreshPositions();
    }

}
