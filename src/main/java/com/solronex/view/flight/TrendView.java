/*
 * Draws a scrollable filled line chart of a TrendDataSet, with four period tabs above it, price
 * labels at its right and a scrollbar below it, and posts the selected point to the handler of a
 * TrendActivity. setTrendsDataSet must run before the view is sized, because onSizeChanged,
 * updateLayout, onDraw and the touch handlers all return early while no data set is bound.
 * onSizeChanged builds every rectangle from the measured width and then calls updateLayout, which
 * works out point spacing, scroll limits and the scale from thumb movement to chart offset.
 * Touches go through onTouchEvent to a GestureDetector, whose onDown picks a touch mode by hit
 * region and whose onScroll either moves the selected point or drags the thumb. The shared
 * scrollOffset shifts every point horizontally when drawn.
 */
package com.solronex.view.flight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.solronex.R;
import com.solronex.flight.TrendActivity;

/***
 * <p/>
 * Description: 趋势图View
 */

public class TrendView extends View implements GestureDetector.OnGestureListener {

    /**
     * Kept from the constructor but not read anywhere else in this class.
     */
    private final Context context;
    public int visibleEnd;  // 现在显示的终点，即trends dataset在显示区域的终点
    /**
     * Bound by setTrendsDataSet; while it is null, drawing, sizing and touches do nothing.
     */
    private TrendDataSet dataSet;
    /**
     * Points built from dataSet by updateLayout; the selected flag on each item marks the
     * highlighted point for onDraw.
     */
    private TrendItem[] dataPoints;
    private Paint paint;
    /**
     * Index of the first point in view, derived from scrollOffset in updateLayout and onScroll.
     */
    public int currentPosition;
    private Bitmap scrollbarBg;
    /**
     * Points to one of scrollbarBtn1..4, chosen by the active tab; its height sets
     * scrollbarHeight.
     */
    private Bitmap scrollbarBtn; // 滚动条的滚动块
    private Bitmap scrollbarBtn1;
    private Bitmap scrollbarBtn2;
    private Bitmap scrollbarBtn3;
    private Bitmap scrollbarBtn4;
    private Bitmap dotBitmap;
    private Bitmap lineBitmap;
    private Bitmap loudouBarBitmap;
    private Bitmap loudouBitmap;
    private Bitmap tabBitmaps[]; //tab按钮的图标
    private Bitmap tabSelectedBitmaps[];

    private RectF scrollbarRect;
    private RectF lowerRect;
    private RectF headerRect;
    private RectF headerBounds;
    private RectF loudouBarRect;
    private RectF chartRect;
    private RectF labelRect; //价格显示的框
    private RectF yAxisRect; //左侧留白的框
    private RectF bottomRect;
    private RectF thumbRect;
    private final float gridLineYs[] = new float[2];
    private final Path linePath = new Path();
    private float topPadding = 60; //宽度中留给右侧价格文字的空间
    private float leftPadding = 15; //折线图左边的距离
    private float chartTop = 80;
    private float chartHeight = 150;
    private float chartWidth = 0;  //view宽度-topPadding
    private float bottomSectionTop;//底部滚动条显示上边
    private float bottomSectionBottom;//底部滚动条显示下边
    private float sectionGap = 20;
    private float thumbWidth;//滚动条滚轮的宽度
    /**
     * Measured from the left edge of the view; drags clamp it between 0 and bottomRect.right minus
     * the thumb width.
     */
    private float thumbX;//滚动条滚轮的位置
    private float thumbY;//滚动条滚轮的位置
    /**
     * Added to every point's x when drawing, so it is zero or negative: it starts at minus half a
     * step and is clamped at -maxOffset.
     */
    private float scrollOffset = 0;// 折线图X轴上的偏移量
    private float scrollRange = 0; //scrollOffset可移动的最大范围
    private float stepWidth;  //这个是曲线上点之间的宽度
    private float viewWidth;//传进来的view的宽度
    private float measuredWidth = 0;
    /**
     * Chart pixels moved per pixel of thumb movement: scrollRange divided by the track width left
     * over after the thumb.
     */
    private float scaleRatio;
    /**
     * Works out to stepWidth * pointCount - chartWidth - stepWidth / 2, the most the chart may be
     * shifted left.
     */
    private float maxOffset;
    private int currentIndex; //当前显示范围内选中点的index
    /**
     * -1 while no point is selected; otherwise an index into dataPoints whose item carries
     * selected = true.
     */
    private int selectedIndex = -1;
    private float touchX; //手指按下的时候的位置
    /**
     * Set per tab in updateLayout; chart touches to the right of it select nothing.
     */
    private float scrollLimit; //手指在折线图上往右能选择到的最远位置
    private int labelOffsetY = 10; //上面文字的相对label的底部距离
    private int endLabelOffsetX = 40; //右侧日期文字到右边的距离
    private int bottomLabelOffset = 5; //滚动条文字到底部的距离
    private int rightLabelOffset = 40; //滚动条右侧文字到右边的距离
    /**
     * Number of points that span the chart width; the tabs set it to 14, 30, 60 or 90.
     */
    private int visibleCount = 60;
    /**
     * 1001 after a touch in the tab header, 1003 on the chart, 1004 on the scrollbar thumb, 1000
     * otherwise or after the finger lifts.
     */
    public int touchMode;
    private final RectF tabRects[] = new RectF[4];
    private float tabTop = 15;
    private float tabSpacing = 20;
    private final float defaultHeight = 80; //折线图下方区域的高度
    private float scrollbarHeight = 30;
    private boolean needsRedraw = false; //需要发送选中点的消息
    /**
     * Used by onDown as a flag meaning no tab was hit, so updateLayout is skipped for touches
     * between tabs.
     */
    private boolean
            layoutDirty = false;
    /**
     * Index of the highlighted tab in tabRects; onSizeChanged resets it to 2.
     */
    private int selectedTab = 2;
    private final float minOffset = 0, minPadding = 10, zeroOffset = 0;
    private TrendActivity activity;
    private GestureDetector gestureDetector = null;
    /**
     * Both constructors decode the bitmaps and create the gesture detector at once, so these exist
     * before the first size change.
     */
    public TrendView(Context context) {
        super(context);
        this.context = context;
        initBitmaps();
    }

    public TrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initBitmaps();
    }

    /**
     * 选中折线图的一个点
     *
     * @param index
     */
    private void selectPoint(int index) {
        // Marks the given index as the only selected point and raises needsRedraw so the next
        // updateLayout or onDraw posts it. Passing -1 clears the selection without raising the
        // flag.
        if (dataSet == null) { //如果传进来的数据为空则不操作
            return;
        }
        // Rejects an index that is past the end of dataPoints, and also a stale selectedIndex left
        // over from a longer point array.
        if (dataPoints == null || dataPoints.length <= selectedIndex
                || dataPoints.length <= index) { //选中的点不在曲线点上
            return;
        }

        if (selectedIndex != -1) { //之前有选中的点，则取消
            dataPoints[selectedIndex].selected = false;
        }

        selectedIndex = index;

        if (selectedIndex != -1) {
            dataPoints[selectedIndex].selected = true;
            needsRedraw = true;
        }
    }

    /**
     * 画时间选择的tab
     */
    private void drawTabs(Canvas theCanvas) {
        // Each tab bitmap is stretched into its rectangle from onSizeChanged; the source rectangle
        // uses the unselected bitmap's size for both states.
        paint.setColor(Color.GRAY);
        for (int i = 0; i < tabRects.length; i++) {
            if (i == selectedTab) {
                theCanvas.drawBitmap(tabSelectedBitmaps[i], new Rect(0, 0, tabBitmaps[i].getWidth(), tabBitmaps[i].getHeight()),
                        tabRects[i], paint);
            } else {
                theCanvas.drawBitmap(tabBitmaps[i], new Rect(0, 0, tabBitmaps[i].getWidth(), tabBitmaps[i].getHeight()),
                        tabRects[i], paint);
            }
        }
        // Leaves the paint filled and black, the state the scrollbar drawing in onDraw expects.
        paint.setStyle(Style.FILL);
        paint.setColor(Color.BLACK);
    }


    /**
     * 初始化图片等
     */
    private void initBitmaps() {
        // The GestureDetector forwards the events passed by onTouchEvent to the onDown and
        // onScroll callbacks of this view.
        gestureDetector = new GestureDetector(this);
        scrollbarBg = BitmapFactory.decodeResource(getResources(), R.drawable.scrollbar_bg);
        scrollbarBtn1 = BitmapFactory.decodeResource(getResources(), R.drawable.scrollbarbtn1);
        scrollbarBtn2 = BitmapFactory.decodeResource(getResources(), R.drawable.scrollbarbtn2);
        scrollbarBtn3 = BitmapFactory.decodeResource(getResources(), R.drawable.scrollbarbtn3);
        scrollbarBtn4 = BitmapFactory.decodeResource(getResources(), R.drawable.scrollbarbtn4);
        dotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.trend_dot);
        lineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.trend_line);
        loudouBarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.trend_loudou_bar);
        loudouBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.trend_loudou);
        tabBitmaps = new Bitmap[4];
        tabSelectedBitmaps = new Bitmap[4];
        tabBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.btmbtn11);
        tabBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.btmbtn12);
        tabBitmaps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.btmbtn13);
        tabBitmaps[3] = BitmapFactory.decodeResource(getResources(), R.drawable.btmbtn14);
        tabSelectedBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.btmbtn21);
        tabSelectedBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.btmbtn22);
        tabSelectedBitmaps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.btmbtn23);
        tabSelectedBitmaps[3] = BitmapFactory.decodeResource(getResources(), R.drawable.btmbtn24);
        paint = new Paint();
        paint.setAntiAlias(true);
    }


    /**
     * 根据手指位置在折线图上选择一个点
     */
    private void selectPointAtTouch() {
        // Turns touchX into a point index by adding the hidden scroll distance to the finger
        // position, both in steps.
        if (dataSet == null) //不存在
            return;
        if (dataPoints == null || dataPoints.length <= selectedIndex) //点不在曲线上
            return;
        // The old mark is cleared first; if the new target has no data the old point is marked
        // again below.
        if (selectedIndex != -1)
            dataPoints[selectedIndex].selected = false;
        // Example: stepWidth 7, scrollOffset -70 and touchX 35 give 10 + 5, so index 15; the
        // result is then clamped into the array.
        int index =
                (int) (Math.abs(scrollOffset) / stepWidth + Math.abs(touchX)
                        / stepWidth);
        if (index < 0) {
            index = 0;
        } else if (index >= dataPoints.length) {
            index = dataPoints.length - 1;
        }

        // Points without data are not selectable: the previous selection stays, and if there was
        // none nothing is flagged for redraw.
        if (dataPoints[index].data != null) {
            dataPoints[index].selected = true;
            selectedIndex = index;
        } else {
            if (selectedIndex != -1) {
                dataPoints[selectedIndex].selected = true;
            } else {
                return;
            }
        }

        needsRedraw = true;
    }

    /**
     * 初始化数据
     */
    public final void updateLayout() {
        // Run on each size change and tab switch; it needs chartRect, bottomRect and thumbX
        // already set by onSizeChanged or a drag.
        if (dataSet == null) { //数据未传过来
            return;
        }
        // Example: view width 480 and topPadding 60 give chartWidth 420; with 60 visible points
        // the step is 420 / 59, about 7.12 pixels.
        stepWidth = chartWidth / (visibleCount - 1);  //这个是曲线上点之间的宽度
        // Starting half a step to the left centers the first point on the chart's left edge.
        scrollOffset = -(stepWidth / 2);
        dataPoints = dataSet.toPoints(stepWidth, chartHeight, chartTop, leftPadding); // translate time/price into X/Y coordinates on our chart
        // Built here first because scaleRatio below needs the thumb width for the current tab.
        thumbRect = new RectF(thumbX + 0, thumbY, thumbX + thumbWidth + 0, thumbY + scrollbarHeight);
        // Pixel width of all points minus the visible chart, less two steps and the left padding.
        scrollRange = (stepWidth * (dataPoints.length)) - chartRect.width() - (stepWidth * 2) - leftPadding; // scrollOffset的最大值，即可移动的最大范围
        scaleRatio = scrollRange / (bottomRect.width() - thumbRect.width());  //放大倍数
        maxOffset = scrollRange + (2 * stepWidth) - stepWidth / 2 + leftPadding; //偏移量

        if (selectedIndex != -1) {
            dataPoints[selectedIndex].selected = true;
        }
        // Keeps the thumb where it was and maps its position onto the new scale, so switching tabs
        // shows the same part of the track.
        scrollOffset = scrollOffset - (thumbX * scaleRatio);   //thumbX是滚动条的偏移量 scrollOffset也是偏移量
        // A thumb past either end snaps to that end and fixes the offset to the matching limit.
        if (thumbX + 0 < bottomRect.left) {
            thumbX = 0;
            scrollOffset = -(stepWidth / 2);
        } else if (thumbX + thumbRect.width() > bottomRect.width()) {
            thumbX = bottomRect.right - thumbRect.width() - 0;
            scrollOffset = -maxOffset;
        }
        if (scrollOffset < -maxOffset) {
            scrollOffset = -maxOffset;
        }
        // Subtracting 0.4 of a step before dividing rounds the first visible index. Example: the
        // starting offset of -0.5 step gives |−0.9| = 0.9, index 0; an offset of -10 steps gives
        // 10.4, index 10.
        currentPosition = (int) (Math.abs(scrollOffset - (stepWidth / 2.5)) / stepWidth);
        visibleEnd = currentPosition + visibleCount; //当前屏幕能显示的最后一个点的下标
        // The index chosen by the data set within the visible range becomes the new selection.
        currentIndex = dataSet.findSelectedIndex(currentPosition, visibleEnd);
        selectPoint(currentIndex);
        thumbRect = new RectF(thumbX + 0, thumbY, thumbX + thumbWidth + 0, thumbY + scrollbarHeight);
        dataSet.setVisibleRange(currentPosition, visibleEnd);
        // With no data both messages go out with no payload; otherwise message 2000 carries the
        // selected point's data and 2001 carries dataSet.rangeInfo, sent only when selectPoint
        // raised the flag.
        if (dataSet.noData) {
            Message msg = new Message();
            msg.what = 2000;
            activity.handler.sendMessage(msg);
            msg = new Message();
            msg.what = 2001;
            activity.handler.sendMessage(msg);
        } else if (needsRedraw) {
            needsRedraw = false;
            Message msg = new Message();
            msg.what = 2000;
            if (currentIndex >= 0 && currentIndex < dataPoints.length)
                msg.obj = dataPoints[currentIndex].data;
            activity.handler.sendMessage(msg);
            msg = new Message();
            msg.what = 2001;
            msg.obj = dataSet.rangeInfo;
            activity.handler.sendMessage(msg);
        }
        // Refreshed from the bitmap of the current tab; the thumbRect rebuilt during drags takes
        // its height from this.
        scrollbarHeight = scrollbarBtn.getHeight();
        // Wider steps on longer periods leave more room on the right: half a step for tab 0 up to
        // three steps for tab 3.
        if (selectedTab == 0) {
            scrollLimit = chartRect.right - (stepWidth / 2); // 手指挪到最左边，往右能滚到的最远
        } else if (selectedTab == 1) {
            scrollLimit = chartRect.right - stepWidth;
        } else if (selectedTab == 2) {
            scrollLimit = chartRect.right - (2 * stepWidth);
        } else if (selectedTab == 3) {
            scrollLimit = chartRect.right - (3 * stepWidth);
        }
    }

    /**
     * Decides what the rest of the gesture does from where the finger first lands; the return
     * value is ignored because onTouchEvent always returns true itself.
     */
    @Override
    public boolean onDown(MotionEvent event) {
        if (dataSet == null) { //数据未绑定
            return true;
        }
        if (headerRect.contains((int) event.getX(), (int) event.getY())) {
            touchMode = 1001;

            int x = (int) event.getX();
            int y = (int) event.getY();

            if (dataSet == null) {
                return false;
            }

            // Each tab sets the visible point count, the thumb bitmap and a thumb width of 1/12,
            // 1/6, 1/3 or 1/2 of the view width.
            layoutDirty = false;
            if (tabRects[0].contains(x, y)) {
                visibleCount = 14; //可以显示的天数
                scrollbarBtn = scrollbarBtn1;
                thumbWidth = viewWidth / 12;
                selectedTab = 0;
            } else if (tabRects[1].contains(x, y)) {
                visibleCount = 30;
                scrollbarBtn = scrollbarBtn2;
                thumbWidth = viewWidth / 6;
                selectedTab = 1;
            } else if (tabRects[2].contains(x, y)) {
                visibleCount = 60;
                scrollbarBtn = scrollbarBtn3;
                thumbWidth = viewWidth / 3;
                selectedTab = 2;
            } else if (tabRects[3].contains(x, y)) {
                visibleCount = 90;
                scrollbarBtn = scrollbarBtn4;
                thumbWidth = viewWidth / 2;
                selectedTab = 3;
            } else {
                layoutDirty = true;
            }
            // A tab hit triggers updateLayout once; the flag is then left set so the next header
            // touch starts clean.
            if (!layoutDirty) {
                updateLayout();
                layoutDirty = true;
            }
            invalidate();

        } else if (thumbRect.contains((int) event.getX(), (int) event.getY())) {
            touchMode = 1004;
        } else if (chartRect.contains((int) event.getX(), (int) event.getY())) {
            touchMode = 1003;
            // Stored as the x of the finger in view coordinates; onScroll moves it with the drag.
            touchX = (int) event.getX();

            if (touchX <= scrollLimit) {
                selectPointAtTouch();
            }
        } else {
            touchMode = 1000;
        }
        invalidate();
        return false;
    }

    /**
     * Draw order matters: backgrounds, then the filled curve, then the selection marks, then white
     * blocks painted over the curve at the right and left so points shifted past the chart edges
     * are hidden, then grid, labels, tabs and scrollbar.
     */
    @Override
    protected void onDraw(Canvas theCanvas) {
        super.onDraw(theCanvas);

        if (dataSet == null) { //如果传进来的数据为空则不操作
            return;
        }


// setFont for our text labels
        paint.setStyle(Style.FILL);
        paint.setColor(Color.WHITE);
        theCanvas.drawColor(getResources().getColor(R.color.color_list_background));

// draw bg
        theCanvas.drawRect(lowerRect, paint);
        theCanvas.drawRect(headerRect, paint);

// draw chart bg
        theCanvas.drawRect(chartRect, paint);

// construct a drawable path
        linePath.reset();

// draw first point


        linePath.moveTo(dataPoints[0].x + scrollOffset, dataPoints[0].y); //将画笔移动到定点（x，y），为下一次要画的轮廓线的起点

// draw intermediary segments
        for (int i = 1; i < dataPoints.length; i++) {
            // Points without data are skipped, so the outline runs straight from one point with
            // data to the next.
            if (dataPoints[i].data != null) { //如果此时间段的有数据
                linePath.lineTo(dataPoints[i].x
                        + scrollOffset, dataPoints[i].y);
            }
        }

// draw last controll point (bottom)
        linePath.lineTo(dataPoints[dataPoints.length - 1].x + scrollOffset, chartRect.bottom);

// draw base controll point (left)
        linePath.lineTo(dataPoints[0].x + scrollOffset, chartRect.bottom);

// go back to first controll point - closing the path
        linePath.lineTo(dataPoints[0].x + scrollOffset, dataPoints[0].y);

//close the path
        linePath.close();

// draw filled path

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.rgb(189, 228, 255));
        theCanvas.drawPath(linePath, paint);

// draw path edges
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(130, 185, 228));
        theCanvas.drawPath(linePath, paint);

// draw vertical hover line and ball
        for (int i = 0; i < dataPoints.length; i++) {
            // The first frame after a new selection also posts message 2000 with that point's
            // data, clearing needsRedraw.
            if (dataPoints[i].selected) {
                if (needsRedraw) {
                    needsRedraw = false;
                    Message msg = new Message();
                    msg.what = 2000;
                    if (currentIndex >= 0 && currentIndex < dataPoints.length) {
                        msg.obj = dataPoints[i].data;
                    }
                    activity.handler.sendMessage(msg);
                }
                theCanvas.drawBitmap(lineBitmap, new Rect(0, 0, lineBitmap.getWidth(), lineBitmap.getHeight()),
                        new RectF(dataPoints[i].x + scrollOffset - lineBitmap.getWidth() / 2, chartTop,
                                dataPoints[i].x + scrollOffset + lineBitmap.getWidth() / 2,
                                chartTop + chartHeight), paint);

                // While the finger is on the chart, a bar across the top, a line from the top edge
                // to the chart and a marker bitmap above the point are drawn as well.
                if (touchMode == 1003) {
                    theCanvas.drawBitmap(loudouBarBitmap, new Rect(0, 0, loudouBarBitmap.getWidth(), loudouBarBitmap.getHeight()), loudouBarRect, paint);

                    theCanvas.drawBitmap(lineBitmap, new Rect(0, 0, lineBitmap.getWidth(), lineBitmap.getHeight()),
                            new RectF(dataPoints[i].x + scrollOffset - lineBitmap.getWidth() / 2, 0,
                                    dataPoints[i].x + scrollOffset + lineBitmap.getWidth() / 2,
                                    chartTop),
                            paint);
                    theCanvas.drawBitmap(loudouBitmap, dataPoints[i].x + scrollOffset - loudouBitmap.getWidth() / 2,
                            0, paint);
                }
                TrendItem item = dataPoints[i];
                Paint paint = this.paint;
                Bitmap localBitmap = dotBitmap;
                theCanvas.drawBitmap(localBitmap, scrollOffset + item.x - localBitmap.getWidth() / 2,
                        item.y - localBitmap.getHeight() / 2, paint);
            }
        }


// draw label bg
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        theCanvas.drawRect(labelRect, paint);

// draw Y labels

        paint.setColor(Color.BLACK);
        // Four labels from priceLabels, index 3 at the top edge down to index 0 at the bottom, two
        // of them on the grid lines.
        theCanvas.drawText(dataSet.priceLabels()[3], chartRect.right + 5, chartRect.top + 10, paint);
        theCanvas.drawText(dataSet.priceLabels()[2], chartRect.right + 5, gridLineYs[0] + 5, paint);
        theCanvas.drawText(dataSet.priceLabels()[1], chartRect.right + 5, gridLineYs[1] + 5, paint);
        theCanvas.drawText(dataSet.priceLabels()[0], chartRect.right + 5, chartRect.bottom - 5, paint);

        paint.setColor(Color.WHITE);
        // Masks the left padding so any of the curve scrolled left of the chart is hidden.
        theCanvas.drawRect(yAxisRect, paint);

        // draw border and grid
        paint.setAntiAlias(false);
        paint.setColor(Color.GRAY);
        paint.setStyle(Style.STROKE);
        theCanvas.drawRect(chartRect, paint);
        theCanvas.drawLine(leftPadding, gridLineYs[0], chartRect.right, gridLineYs[0], paint);
        theCanvas.drawLine(leftPadding, gridLineYs[1], chartRect.right, gridLineYs[1], paint);


// draw start/end labels
        paint.setAntiAlias(true);

        paint.setColor(Color.BLACK);
        theCanvas.drawText(dataSet.startDate.substring(5), chartRect.left, chartRect.top - labelOffsetY, paint); //左侧时间

        theCanvas.drawText(dataSet.endDate.substring(5), chartRect.right - endLabelOffsetX, chartRect.top - labelOffsetY, paint); //右侧时间

        // tabs

        if (touchMode != 1003) {
            drawTabs(theCanvas);
        }


        // draw bottom scroller
        paint.setStyle(Style.STROKE);
        paint.setColor(Color.GRAY);
        theCanvas.drawBitmap(scrollbarBg, new Rect(0, 0, scrollbarBg.getWidth(), scrollbarBg.getHeight()), scrollbarRect, paint);

        paint.setStyle(Style.FILL);
        paint.setColor(Color.BLACK);
        // The thumb bitmap is stretched into thumbRect, whose width depends on the active tab.
        theCanvas.drawBitmap(scrollbarBtn, new Rect(0, 0, scrollbarBtn.getWidth(), scrollbarBtn.getHeight()), thumbRect, paint);
        // The first and last dates of the data set are written at the two ends of the scrollbar.
        theCanvas.drawText(dataSet.firstDate, bottomRect.left, bottomSectionTop + scrollbarBg.getHeight() - bottomLabelOffset, paint);
        theCanvas.drawText(dataSet.lastDate, bottomRect.right - rightLabelOffset, bottomSectionTop + scrollbarBg.getHeight() - bottomLabelOffset, paint);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {

    }

    /**
     * No custom measuring here; onSizeChanged sets the final size through layout params instead.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * distanceX is the previous x minus the current x, so subtracting it makes touchX follow the
     * finger.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        switch (touchMode) {
            case 1003:
                touchX -= (int) distanceX;

                if (touchX <= scrollLimit) {
                    selectPointAtTouch();
                }
                break;
            case 1004: {
                // Dragging the thumb right moves the chart left by deltaX times scaleRatio; the
                // clamps are the same as in updateLayout.
                float deltaX = -distanceX;
                if (dataSet == null) {
                    break;
                }
                thumbX += deltaX;
                scrollOffset = scrollOffset - (deltaX * scaleRatio); //thumbX是滚动条的偏移量 scrollOffset也是偏移量
                if (thumbX + 0 < bottomRect.left) { //左边拉到边了
                    thumbX = 0;
                    scrollOffset = -(stepWidth / 2);
                } else if (thumbX + thumbRect.width() > bottomRect.width()) { //右边拉到边了
                    thumbX = bottomRect.right - thumbRect.width() - 0;
                    scrollOffset = -maxOffset;
                }
                if (scrollOffset < -maxOffset) { //拉的太多了
                    scrollOffset = -maxOffset;
                }
                // Only the visible range and candidate index are updated while dragging; the
                // selection and the messages wait until the finger lifts.
                currentPosition = (int) (Math.abs(scrollOffset - (stepWidth / 2.5)) / stepWidth);
                visibleEnd = currentPosition + visibleCount; //当前屏幕能显示的最后一个点的下标
                currentIndex = dataSet.findSelectedIndex(currentPosition, visibleEnd);
                thumbRect = new RectF(thumbX + 0, thumbY, thumbX + thumbWidth + 0, thumbY + scrollbarHeight);
                break;
            }
            default:
                break;
        }


        invalidate();
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    /**
     * Lays out every region from the measured width; a width of exactly 240 takes a compact set of
     * paddings, offsets and text sizes, and any other width uses text size 14 with chartTop at
     * width / 5.2.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (dataSet == null) {
            return;
        }

        viewWidth = getMeasuredWidth();
        if (viewWidth == 240) {
            leftPadding = 5;
            topPadding = 30;
            chartTop = 35;
            paint.setTextSize(8);
            tabTop = 5;
            sectionGap = 5;
            labelOffsetY=3;
            endLabelOffsetX=20;
            bottomLabelOffset=3;
            rightLabelOffset=20;
        } else {
            paint.setTextSize(14);
            chartTop = (float) (viewWidth / 5.2);
        }

        chartWidth = viewWidth - topPadding;

        // Example: chartWidth 420 gives a chart height of 252 and grid lines at thirds of it, 84
        // pixels apart.
        chartHeight = (int) (chartWidth * 0.6);

        // Initialize the layout.---折线图
        chartRect = new RectF(leftPadding, chartTop, leftPadding + chartWidth, chartTop + chartHeight); //折线图的rect
        float gridval = chartHeight / 3;
        gridLineYs[0] = chartTop + gridval;
        gridLineYs[1] = chartTop + gridval * 2;
        measuredWidth = viewWidth;
        lowerRect = new RectF(0, chartTop + chartHeight, measuredWidth, chartTop + chartHeight + defaultHeight);
        bottomSectionTop = chartTop + chartHeight + sectionGap;//底部滚动条显示上边
        bottomSectionBottom = bottomSectionTop + 10;
        bottomRect = new RectF(0, bottomSectionTop, measuredWidth, bottomSectionBottom);
        thumbY = bottomSectionTop;
        headerRect = new RectF(0, 0, viewWidth, chartTop);
        headerBounds = new RectF(0, 0, viewWidth, lowerRect.bottom);

        // Both side masks start below the top bar height so they do not cover the bar drawn during
        // chart touches.
        labelRect = new RectF(chartRect.right, loudouBarBitmap.getHeight(), headerBounds.right, headerBounds.bottom);
        yAxisRect = new RectF(0, loudouBarBitmap.getHeight(), leftPadding, headerBounds.bottom);

        // Each size change resets to tab 2: 60 points and a thumb one third of the view width.
        visibleCount = 60;
        scrollbarBtn = scrollbarBtn3;
        thumbWidth = viewWidth / 3;
        scrollbarHeight = scrollbarBtn.getHeight();
        selectedTab = 2;
        // Tab
        float tabHeight = tabTop + tabBitmaps[0].getHeight();
        tabRects[0] = new RectF(leftPadding, tabTop, leftPadding + tabBitmaps[0].getWidth(), tabHeight);
        // Spaces the four tabs so they span the chart width. Example: chart width 420 and tab
        // width 90 give a spacing of 20, so tab i starts at leftPadding + 110 * i.
        tabSpacing = (chartRect.width() - tabBitmaps[0].getWidth() * 4) / 3; //tab之间的距离
        for (int i = 1; i < tabRects.length; i++) {
            tabRects[i] = new RectF(leftPadding + (tabSpacing + tabBitmaps[i].getWidth()) * i, tabTop,
                    leftPadding + (tabSpacing + tabBitmaps[i].getWidth()) * i + tabBitmaps[i].getWidth(), tabTop + tabBitmaps[i].getHeight());
        }
        // Called before scrollbarRect and loudouBarRect are set; updateLayout does not read either
        // of them.
        updateLayout();
        scrollbarRect = new RectF(0, bottomSectionTop, viewWidth, bottomSectionTop + scrollbarBg.getHeight());
        loudouBarRect = new RectF(0, 0, viewWidth, loudouBarBitmap.getHeight());

        // The view's height is set to end at the bottom of the scrollbar background.
        int height = (int) (bottomSectionTop + scrollbarBg.getHeight());
        int width = (int) viewWidth;
        LinearLayout.LayoutParams params
                = new LinearLayout.LayoutParams(width, height);
        setLayoutParams(params);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Always returns true so the view keeps receiving the gesture. The finger-up event is handled
     * here and not passed to the gesture detector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataSet == null) { //数据未传过来
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) { //手指抬起
            // Finishing a thumb drag commits the candidate index found during onScroll and posts
            // messages 2000 and 2001 with the point data and range info.
            if (touchMode == 1004) {
                selectPoint(currentIndex);
                dataSet.setVisibleRange(currentPosition, visibleEnd);
                Message msg = new Message();
                msg.what = 2000;
                if (currentIndex >= 0 && currentIndex < dataPoints.length)
                    msg.obj = dataPoints[currentIndex].data;
                activity.handler.sendMessage(msg);
                msg = new Message();
                msg.what = 2001;
                msg.obj = dataSet.rangeInfo;
                activity.handler.sendMessage(msg);

            }
            touchMode = 1000;
            invalidate();
        } else
            gestureDetector.onTouchEvent(event);
        return true;
    }


    /**
     * Must be called before the view is laid out, because onSizeChanged returns early and builds
     * no rectangles without a data set.
     */
    public void setTrendsDataSet(TrendDataSet dataSet, TrendActivity activity) {
        this.dataSet = dataSet;
        this.activity = activity;
    }
}
