/*
 * Draws a small corner tag: a bitmap aligned to the top-right edge, then the label written along a
 * diagonal across that corner. style 1 picks the orange bitmap and style 2 the other bitmap; any
 * other style draws the text with no bitmap. Both bitmaps are decoded in the constructor, and
 * setTagLabel stores the label and style and requests a redraw. An empty or null label draws
 * nothing.
 */
package com.solronex.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.solronex.R;

public class BizRecommendButtonTagView extends View {


    private String label = "";

    private Paint textPaint;

    private Paint bitmapPaint;

    private Path tagPath;

    private Bitmap orangeBitmap;

    private Bitmap blurBitmap;

    public int style = 1;

    public BizRecommendButtonTagView(Context context) {
        super(context);
        initResources();
    }

    public BizRecommendButtonTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    private float dpToPx(float dp) {
        Resources resources = getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Converts dp to pixels and adds 0.5 without truncating, so 8dp at density 2 gives 16.5.
        return dp * metrics.density + 0.5f;
    }

    private void initResources() {

        // Each instance decodes its own copies of both bitmaps when it is constructed.
        orangeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tag_recommed_orange, null);
        blurBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tag_recommed_blur, null);

        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(dpToPx(8));
            textPaint.setTextAlign(Paint.Align.LEFT);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!TextUtils.isEmpty(label)) {

            float measureText = textPaint.measureText(this.label);

            if (style == 1) {
                canvas.drawBitmap(orangeBitmap, getWidth() - orangeBitmap.getWidth(), 0, bitmapPaint);
            } else if (style == 2) {
                canvas.drawBitmap(blurBitmap, getWidth() - blurBitmap.getWidth(), 0, bitmapPaint);
            }

            // The path is built only on the first draw that has a label. It uses the view width at
            // that moment and the orange bitmap's width for both styles, and later size changes do
            // not rebuild it.
            if (tagPath == null) {
                tagPath = new Path();
                // Runs 45 degrees from the top edge to the right edge: with width 100 and a 50px
                // bitmap, from (53, 0) to (100, 47).
                tagPath.moveTo(getWidth() - orangeBitmap.getWidth() * 0.94f, 0);
                tagPath.lineTo(getWidth(), orangeBitmap.getWidth() * 0.94f);
            }

            // The horizontal offset along the path is half of the view width minus the text width,
            // plus 2dp. The -2dp vertical offset moves the text off the path line.
            canvas.drawTextOnPath(label, tagPath, (getWidth() - measureText) / 2.0f + dpToPx(2), dpToPx(-2), textPaint);

        }
    }

    public void setTagLabel(String label, int style) {
        this.style = style;
        this.label = label;
        this.invalidate();
    }

}
